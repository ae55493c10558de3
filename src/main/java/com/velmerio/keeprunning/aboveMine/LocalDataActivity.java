/*
 * Lists every locally stored run record (Realm RunDataBean), newest first, and lets the user open
 * a record's detail, swipe-delete an uploaded record, delete all records, or upload the records
 * that have no runId. initView opens the Realm instance that initData, the handler, the click
 * handler and the receiver all query, so it has to run before them, and onDestroy closes it. A
 * single-row delete goes from the adapter callback through a handler message into an async Realm
 * transaction, and the row is removed from the list only once the transaction succeeds. A local
 * broadcast reporting a successful upload reloads the adapter and can switch the buttons.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.ResultActivity;
import com.velmerio.keeprunning.adapter.LocalDataRecyclerViewAdapter;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.DividerItemDecoration;
import com.velmerio.keeprunning.view.SwipeItemLayout;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据界面
 */
public class LocalDataActivity extends BaseTitleActivity {
   private Button mDelete;
   private RecyclerView mRecyclerView;
   private RelativeLayout mEmptyView;
   private Button mUpload;

   /**
    * Rows in this list mirror the adapter's rows by index, because positions from adapter
    * callbacks are used to look records up here, so a removal must happen in both places at the
    * same time.
    */
   private List<RunDataBean> localDataList;
   /**
    * Kept as a field so the confirm and cancel listeners, which are created before
    * builder.create(), can dismiss the dialog that is assigned later.
    */
   private AlertDialog dialog;
   /**
    * Opened in initView and closed in onDestroy; the queries made on the main thread go through
    * this instance.
    */
   private Realm mRealm;
   private Context mContext = this;

   private LocalDataRecyclerViewAdapter mAdapter;

   private final String TAG = getClass().getName();

   @Override
   protected View setContView() {
      return View.inflate(this, R.layout.activity_local_data, null);
   }

   @Override
   protected void initView() {
      super.initView();
      mRealm = Realm.getDefaultInstance();
      isShowBack(true);
      mDelete = (Button) findView(R.id.btn_local_data_delete);
      mRecyclerView = (RecyclerView) findView(R.id.rv_local_data);
      mEmptyView = (RelativeLayout) findView(R.id.rl_local_empty);
      mUpload = (Button) findView(R.id.btn_local_data_upload);
   }

   @Override
   protected void initData() {
      localDataList = new ArrayList<>();
      myBroadcastReceiver = new MyBroadcastReceiver();
      intentFilter = new IntentFilter();
      // Must match the action string that MyBroadcastReceiver.onReceive checks.
      intentFilter.addAction("com.velmerio.uploadRunRecord.success");

      // The flag prevents a second registration and tells onDestroy whether there is anything to
      // unregister.
      if (!myBroadcastReceiverTag){
         myBroadcastReceiverTag = true;
         LocalBroadcastManager.getInstance(mContext).registerReceiver(
                 myBroadcastReceiver,intentFilter
         );
      }

      // Defaults to 2 when the extra is missing: 2 hides both buttons, 3 shows only Upload, and
      // any other value shows only Delete.
      int from = getIntent().getIntExtra(AppConfig.FROM_KEY, 2);
      // 跑步数据
      RealmResults<RunDataBean> runDataBeans = mRealm.where(RunDataBean.class).findAll().sort("date", Sort.DESCENDING);
      // A record counts as un-uploaded here only when its runId equals the empty string.
      RealmResults<RunDataBean> unUploadList =  mRealm.where(RunDataBean.class).equalTo("runId", "").findAll().sort("date",Sort.DESCENDING);
      /**
       * 标题选择
       */
      String title = getIntent().getStringExtra("title");
      // A missing or empty title falls back to 本地数据.
      setTitle(title == null || title.length() == 0 ? "本地数据" : title);

      /**
       * 按钮显示逻辑
       */
      if (from == 2) {
          mDelete.setVisibility(View.GONE);
          mUpload.setVisibility(View.GONE);
      } else if (from == 3){
          mDelete.setVisibility(View.GONE);
          mUpload.setVisibility(View.VISIBLE);
      } else {
          mDelete.setVisibility(View.VISIBLE);
          mUpload.setVisibility(View.GONE);
      }

      // The list takes the records in descending date order, so index 0 is the newest run.
      localDataList.addAll(runDataBeans);

      // Any un-uploaded record hides Delete, and shows Upload unless "from" hid both buttons above.
      if (unUploadList != null && unUploadList.size() > 0) {
          mDelete.setVisibility(View.GONE);
          if (from != 2) {
             mUpload.setVisibility(View.VISIBLE);
          }
      } else if (from != 2 && from != 3) {
          mDelete.setVisibility(View.VISIBLE);
          mUpload.setVisibility(View.GONE);
      }

      // Adapter, listeners and decoration are set up only when there is at least one record;
      // otherwise the empty view replaces the list and both buttons are hidden.
      if (localDataList.size() > 0) {
         mEmptyView.setVisibility(View.GONE);
         mRecyclerView.setVisibility(View.VISIBLE);
         mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
         mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
         mAdapter = new LocalDataRecyclerViewAdapter(this);
         mAdapter.addAll(localDataList);
         mRecyclerView.setAdapter(mAdapter);
         mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

                  mAdapter.setmListener(new LocalDataRecyclerViewAdapter.LocalItemOnClicklistener() {
                     @Override
                     public void onItemClickedListener(View view, int position) {
                        // 跳转至跑步详情界面
                           long runStartTime = localDataList.get(position).getDate();
                           // A record's date identifies it, so ResultActivity receives it as
                           // RunStartTime together with the RunDetail action.
                           Intent intent = new Intent(mContext,ResultActivity.class);
                           intent.putExtra("RunStartTime",runStartTime);
                           intent.putExtra(AppConfig.ACTION_KEY, "RunDetail");
                           // startActivity is called only when some activity resolves the intent.
                           if (getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY) != null){
                              startActivity(intent);
                           }
                     }

                     @Override
                     public void onItemDeleteListener(View v, int position) {
                        // Negative positions are ignored.
                        if (position >= 0) {
                              /**
                               * 该条数据未上传时，提醒用户不能删除
                               */
                           String runId = localDataList.get(position).getRunId();
                           // A null or empty runId means the record has not been uploaded, so it
                           // is refused with a toast; only uploaded records reach the delete path.
                           if (runId == null || "".equals(runId)){
                              Toast.makeText(mContext, "该记录未上传，暂不能删除", Toast.LENGTH_SHORT).show();
                              return;
                           }
                           long date = localDataList.get(position).getDate();
                           LogUtils.i(TAG, "点击了" + position + "--date：" + date);
                           // The message carries the date as a boxed Long in obj and the row index
                           // in arg1; what = 0 is the only code the handler acts on.
                           Message msg = new Message();
                           msg.what = 0;
                           msg.obj = date;
                           msg.arg1 = position;
                           // The deletion therefore runs on a later pass of the handler's looper,
                           // not inside the click callback.
                           handler.sendMessage(msg);
                        }
                     }
                  });


      } else {
         mEmptyView.setVisibility(View.VISIBLE);
         mRecyclerView.setVisibility(View.GONE);
         mDelete.setVisibility(View.GONE);
         mUpload.setVisibility(View.GONE);
      }

      LogUtils.i(TAG, "本地数据有" + localDataList.size() + "条");
   }

   /**
    * Created with a Callback and no explicit Looper, so it uses the looper of the thread that
    * constructs the activity.
    */
   private Handler handler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {

         if (msg.what == 0){
            final long date = (long) msg.obj;
            final int position = msg.arg1;
            // The row object is captured now so that onSuccess can find it by identity even if its
            // index has changed by then.
            final RunDataBean listItem = localDataList.get(position);
            LogUtils.d(TAG,"handler--date:"+date);
            // The record is looked up by date; if several records share that date, only the first
            // match is deleted.
            final RunDataBean runDataBean =  mRealm.where(RunDataBean.class).equalTo("date", date).findFirst();
            if (runDataBean != null) {
               // The analytics event records the date and distance before the record disappears.
               Analytics.onEvent(LocalDataActivity.this, "deleteRunDataBean", Utils.getBaiduEventLabel() + "&runDate:" + date +"&distance:" + runDataBean.getDistance() + "&LocalDataActivity删除该条缓存");
               // The transaction body runs on a background thread, and the success and error
               // callbacks come back to this handler's thread.
               mRealm.executeTransactionAsync(new Realm.Transaction() {
                  @Override
                  public void execute(Realm realm) {
                     // 异步事务在后台线程执行，需用该线程的realm重新查询
                     RunDataBean bean = realm.where(RunDataBean.class).equalTo("date", date).findFirst();
                     // Null when the record is already gone, for example after a delete-all that
                     // ran in between.
                     if (bean != null) {
                        bean.deleteFromRealm();
                     }
                  }
               }, new Realm.Transaction.OnSuccess() {
                  @Override
                  public void onSuccess() {
                     // Realm runs onSuccess on the calling looper thread, so the list and adapter
                     // can be changed here; the row is looked up again since earlier removals may
                     // have shifted it.
                     for (int i = 0; i < localDataList.size(); i++) {
                        // The comparison uses reference equality with the captured object; if that
                        // object is no longer in the list, nothing is removed.
                        if (localDataList.get(i) == listItem) {
                           localDataList.remove(i);
                           // Removes one adapter row at the same index so the adapter stays
                           // aligned with localDataList.
                           mAdapter.remove(i,1);
                           break;
                        }
                     }
                     LogUtils.d(TAG,"deleteRunDataBean--onSuccess:");
                  }
               }, new Realm.Transaction.OnError() {
                  @Override
                  public void onError(Throwable error) {
                     // A failure is only logged, so the row stays in the list.
                     LogUtils.d(TAG,"deleteRunDataBean--onError:"+error.getMessage());
                  }
               });
            }
         }

         // Returning false lets the Handler's own handleMessage run as well, and here that is the
         // default, which does nothing.
         return false;
      }
   });

   @Override
   public void processClick(View v) {
      switch (v.getId()) {
         case R.id.btn_local_data_delete:
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_normal, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialog);
            builder.setView(dialogView);
            TextView dialogConfirm = (TextView) dialogView.findViewById(R.id.tv_dialog_normal_confirm);
            TextView dialogCancel = (TextView) dialogView.findViewById(R.id.tv_dialog_normal_cancel);
            TextView dialogTitle = dialogView.findViewById(R.id.tv_dialog_normal_title);
            // Delete-all uses a custom layout for its confirmation dialog instead of the standard
            // buttons.
            dialogTitle.setText("您确定要删除所有数据吗?");
            dialogConfirm.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  dialog.dismiss();
                  // The visible list is emptied at once, without waiting for the Realm transaction
                  // to finish.
                  mRecyclerView.removeAllViews();
                  localDataList.clear();
                  mAdapter.notifyDataSetChanged();
                  Analytics.onEvent(LocalDataActivity.this, "clearRunDataBean", Utils.getBaiduEventLabel() + "&LocalDataActivity清除所有缓存");
                  mRealm.executeTransactionAsync(new Realm.Transaction() {
                     @Override
                     public void execute(Realm realm) {
                        // Removes every RunDataBean, uploaded or not.
                        realm.delete(RunDataBean.class);
                     }
                  }, new Realm.Transaction.OnSuccess() {
                     @Override
                     public void onSuccess() {
                        LogUtils.d(TAG,"clearRunDataBean--onSuccess:");
                     }
                  }, new Realm.Transaction.OnError() {
                     @Override
                     public void onError(Throwable error) {
                        LogUtils.d(TAG,"clearRunDataBean--onError:"+error.getMessage());
                     }
                  });
                  // Leaves the same screen state as the empty branch of initData.
                  mEmptyView.setVisibility(View.VISIBLE);
                  mRecyclerView.setVisibility(View.GONE);
                  mDelete.setVisibility(View.GONE);
                  mUpload.setVisibility(View.GONE);
               }
            });
            dialogCancel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  dialog.dismiss();
               }
            });
            dialog = builder.create();
            dialog.show();
            int width = Utils.getDisplayWidth(this);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // The dialog is two thirds of the display width, e.g. a 1080 px display gives 720 px,
            // and wraps its content vertically.
            dialog.getWindow().setLayout(width * 2 / 3, WindowManager.LayoutParams.WRAP_CONTENT);
            break;
         case R.id.btn_local_data_upload:
                 // Without a network connection nothing is uploaded and a toast is shown instead.
                 if (Utils.isConnected(mContext)){
                    RealmResults<RunDataBean> runDataBeans = mRealm.where(RunDataBean.class).equalTo("runId","").findAll();
                    // copyFromRealm turns the live results into detached objects, so the loop
                    // iterates a plain list that does not change while records are being uploaded.
                    List<RunDataBean> runDataBeanList = mRealm.copyFromRealm(runDataBeans);
                    LogUtils.i(TAG,"runDataBeans.size():"+runDataBeanList.size());
                    for (RunDataBean runDataBean:runDataBeanList){
                            // Each un-uploaded record is converted with paraseToRun and sent
                            // separately.
                            Utils.uploadRunResultToService(this,runDataBean.paraseToRun(),true,false,true);
                    }
                 }else {
                    Toast.makeText(mContext, "网络链接异常，请检查后重试", Toast.LENGTH_SHORT).show();
                 }
                 break;

      }
   }

   @Override
   public void initListener() {
      // Both buttons route through processClick.
      setOnClick(mDelete);
      setOnClick(mUpload);
   }


   private MyBroadcastReceiver myBroadcastReceiver;
   private IntentFilter intentFilter;
   /**
    * Set to true in initData when the receiver is registered, and set back to false in onDestroy
    * when it is unregistered.
    */
   public boolean myBroadcastReceiverTag = false;

   public class MyBroadcastReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();
         boolean upload = intent.getBooleanExtra("upload", false);
         // Acts only when the action matches and the upload extra is true; the extra defaults to
         // false when it is absent.
         if (("com.velmerio.uploadRunRecord.success").equals(action) && upload) {
            RealmResults<RunDataBean> unUploadList =  mRealm.where(RunDataBean.class).equalTo("runId", "").findAll().sort("date",Sort.DESCENDING);
            RealmResults<RunDataBean> runDataBeans = mRealm.where(RunDataBean.class).findAll().sort("date", Sort.DESCENDING);
            // The adapter is cleared and refilled from a fresh query, newest first.
            mAdapter.removeAll();
            mAdapter.addAll(runDataBeans);
            // While un-uploaded records remain, the buttons keep their current state; otherwise
            // Delete is shown and Upload hidden, whatever value from had.
            if (unUploadList != null && unUploadList.size() > 0) {
            } else {
               mDelete.setVisibility(View.VISIBLE);
               mUpload.setVisibility(View.GONE);
            }

         }
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Unregisters only when registration happened, then clears the flag.
      if (myBroadcastReceiverTag) {
         LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                 myBroadcastReceiver
         );
         myBroadcastReceiverTag = false;
      }
      if (mRealm != null) {
         mRealm.close();
      }
   }
}
