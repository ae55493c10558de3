/*
 * Shows and changes the invitation codes of one running group. initView reads the group id from
 * the launching intent, builds the validity picker and then requests the code list with a form
 * POST; the reply is turned into a list of JSON objects and handed to the adapter. Tapping the
 * validity row opens the picker, a choice opens a confirm dialog, and confirming sends a JSON save
 * request; when that succeeds the list is fetched again. The picker index and the day count are
 * linked through startOptions, and binding a valid row also updates the activity's validity label
 * and picker selection.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请码管理页面
 */
public class OrgInvitationCodeManageActivity extends BaseTitleActivity {

    /**
     * Log tag built from the runtime class name, shared by every log line in both request
     * callbacks.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Read once in initView and sent as "runningGroupId" in both the query and the save request;
     * it stays null if the intent has no such extra.
     */
    private String runningGroupId;

    private RelativeLayout rl_invitation_code_validity_item;
    private TextView tv_invitation_code_validity_value;

    private InvitationCodeAdapter mAdapter;

    /**
     * Must exist before any row is bound, because onBindViewHolder moves its selection for valid
     * codes.
     */
    private OptionsPickerView<String> pickerView;
    /**
     * Replaced by each call to showConfirmDialog; the confirm and cancel listeners dismiss
     * whatever dialog this field holds when they run.
     */
    private AlertDialog selectValidityDialog;

    //邀请码可选有效期时长的起始值
    private int startOptions = 7;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_invitation_code_manage, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // The extra key must match the one the launching screen puts on the intent.
        runningGroupId = getIntent().getStringExtra("RunningGroupId");
        isShowBack(true);
        setTitle("邀请码管理");
        rl_invitation_code_validity_item = findView(R.id.rl_invitation_code_validity_item);
        tv_invitation_code_validity_value = findView(R.id.tv_invitation_code_validity_value);
        RecyclerView rv_invitation_code_list = findView(R.id.rv_invitation_code_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OrgInvitationCodeManageActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new InvitationCodeAdapter(OrgInvitationCodeManageActivity.this);
        rv_invitation_code_list.setLayoutManager(layoutManager);
        rv_invitation_code_list.setAdapter(mAdapter);
        //初始化邀请码有效期选择
        initInvitationCodeOptions();
        membershipInvitationCodeQuery();
    }

    /**
     * Fetches the group's invitation codes and replaces the adapter contents with the "value"
     * array of the reply.
     */
    private void membershipInvitationCodeQuery() {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("runningGroupId", runningGroupId);
        LogUtils.i(TAG, "membershipInvitationCodeQuery--requestParams：" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipInvitationCode/query",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "membershipInvitationCodeQuery--response:" + response.toString());
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseObject = new JSONObject(response.getResponseBody());
                        if (responseObject.optBoolean("success")) {
                            List<JSONObject> jsonObjectList = new ArrayList<>();
                            JSONArray jsonArray = responseObject.optJSONArray("value");
                            // A missing "value" array leaves the list empty, so the screen is
                            // cleared rather than left showing old rows.
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObjectList.add(jsonArray.optJSONObject(i));
                                }
                            }
                            mAdapter.changedAll(jsonObjectList);
                        } else {
                            String errorMessage = responseObject.optString("message");
                            // optString gives an empty string when "message" is absent, so the
                            // generic network message is shown instead of a blank toast.
                            if (errorMessage.equals("")) {
                                errorMessage = "网络异常，请稍后再试";
                            }
                            Utils.toastMessage(OrgInvitationCodeManageActivity.this, errorMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.toastMessage(OrgInvitationCodeManageActivity.this, "网络异常，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            // Transport failures here are only logged, unlike the save request, which also shows a
            // toast.
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "membershipInvitationCodeQuery--error:" + error.getMessage());
            }
        });
    }

    @Override
    protected void initListener() {
        setOnClick(rl_invitation_code_validity_item);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void processClick(View v) {
        // Only the validity row is registered in initListener, so this is the single click path
        // and it just opens the picker.
        if (v.getId() == R.id.rl_invitation_code_validity_item) {
            pickerView.show();
        }
    }


    /**
     * Adapter over the raw JSON objects of the query reply; it also writes to the activity's
     * validity label and picker, so it must stay an inner class.
     */
    private class InvitationCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;
        private final List<JSONObject> mAdapterData = new ArrayList<>();

        public InvitationCodeAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_invitation_code_manage, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) holder;
                JSONObject jsonItemData = mAdapterData.get(position);
                // optInt returns 0 when "validPeriod" is missing.
                int validPeriod = jsonItemData.optInt("validPeriod");
                boolean isValid = jsonItemData.optBoolean("status");
                // "status" true marks the code as valid; if it is missing, optBoolean returns
                // false and the row shows as invalid.
                if (isValid) {
                    itemHolder.tv_invitation_code_status.setText("有效");
                    itemHolder.tv_invitation_code_status.setBackgroundResource(R.drawable.shape_bg_bottom_left_radius_valid);
                    // The header label follows the valid row bound most recently; since rows bind
                    // as they come on screen, several valid rows would each overwrite it.
                    tv_invitation_code_validity_value.setText(validPeriod + "天");
                    // Turns a day count into a picker index, e.g. validPeriod 14 minus
                    // startOptions 7 selects index 7, the "14天" entry.
                    pickerView.setSelectOptions(validPeriod - startOptions);
                } else {
                    itemHolder.tv_invitation_code_status.setText("失效");
                    itemHolder.tv_invitation_code_status.setBackgroundResource(R.drawable.shape_bg_bottom_left_radius_invalid);
                }
                itemHolder.tv_invitation_code_value.setText(jsonItemData.optString("code"));
                itemHolder.tv_invitation_code_validity_ranges.setText("生效日期：" + Utils.setDateFormat
                        (jsonItemData.optLong("createdTime"), "yyyy-MM-dd HH:mm:ss"));
                itemHolder.tv_invitation_code_validity_period.setText("有效期：" + validPeriod + "天");
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        private class ItemHolder extends RecyclerView.ViewHolder {
            //邀请码有效状态
            private final TextView tv_invitation_code_status;
            //邀请码值
            private final TextView tv_invitation_code_value;
            //邀请码生效日期
            private final TextView tv_invitation_code_validity_ranges;
            //邀请码有效期
            private final TextView tv_invitation_code_validity_period;

            public ItemHolder(View itemView) {
                super(itemView);
                tv_invitation_code_status = itemView.findViewById(R.id.tv_invitation_code_status);
                tv_invitation_code_value = itemView.findViewById(R.id.tv_invitation_code_value);
                tv_invitation_code_validity_ranges = itemView.findViewById(R.id.tv_invitation_code_validity_ranges);
                tv_invitation_code_validity_period = itemView.findViewById(R.id.tv_invitation_code_validity_period);
            }
        }

        /**
         * Clearing first means a new reply replaces the rows instead of appending duplicates;
         * notifyDataSetChanged then rebinds every visible row.
         */
        private void changedAll(List<JSONObject> jsonObjectList) {
            mAdapterData.clear();
            mAdapterData.addAll(jsonObjectList);
            notifyDataSetChanged();
        }
    }


    //初始化邀请码有效期选择
    private void initInvitationCodeOptions() {
        // The options run from startOptions to 30 inclusive, so with 7 there are 24 entries and
        // index i means i + 7 days.
        List<String> options = new ArrayList<>();
        for (int i = startOptions; i <= 30; i++) {
            options.add(i + "天");
        }
        pickerView = new OptionsPickerBuilder(OrgInvitationCodeManageActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                showConfirmDialog(options1);
            }
        }).build();
        pickerView.setPicker(options);
    }

    //显示确认选择有效期的对话框
    private void showConfirmDialog(final int options) {
        View mView = LayoutInflater.from(OrgInvitationCodeManageActivity.this).inflate(R.layout.layout_dialog_normal, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(OrgInvitationCodeManageActivity.this, R.style.MyDialog);
        builder.setView(mView);
        TextView tv_dialog_normal_confirm = mView.findViewById(R.id.tv_dialog_normal_confirm);
        TextView tv_dialog_normal_cancel = mView.findViewById(R.id.tv_dialog_normal_cancel);
        TextView tv_dialog_normal_title = mView.findViewById(R.id.tv_dialog_normal_title);
        TextView tv_dialog_normal_subtitle = mView.findViewById(R.id.tv_dialog_normal_subtitle);
        tv_dialog_normal_subtitle.setVisibility(View.VISIBLE);
        tv_dialog_normal_title.setText("温馨提示");
        tv_dialog_normal_subtitle.setText("确认修改邀请码有效期，则会生成新的邀请码，是否确认修改有效期！");
        tv_dialog_normal_confirm.setText("修改");
        tv_dialog_normal_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request is sent so that the dialog closes right away,
                // whatever the network reply is.
                selectValidityDialog.dismiss();
                // Reverses the mapping used in binding, e.g. index 23 plus 7 gives 30 days.
                int selectValidPeriod = options + startOptions;
                membershipInvitationCodeSettingsSave(selectValidPeriod);
            }
        });
        tv_dialog_normal_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectValidityDialog.dismiss();
            }
        });
        // Created only after both listeners are attached; they read the field when clicked, so the
        // assignment here is in place by then.
        selectValidityDialog = builder.create();
        selectValidityDialog.show();
        //设置对话框大小
        int screenWidth = Utils.getDisplayWidth(OrgInvitationCodeManageActivity.this);
        // The window is sized after show(), once the dialog's window has been set up, e.g. a
        // 1080-pixel-wide screen gives a 720-pixel-wide dialog.
        selectValidityDialog.getWindow().setGravity(Gravity.CENTER);
        selectValidityDialog.getWindow().setLayout((screenWidth * 2 / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Saves the chosen validity for the group as a JSON body; on success the code list is reloaded
     * so the newly created code appears.
     */
    private void membershipInvitationCodeSettingsSave(final int selectValidPeriod) {
        try {
            JSONObject jsonParams = Utils.getBaseJsonObj();
            jsonParams.put("runningGroupId", runningGroupId);
            jsonParams.put("validPeriod", selectValidPeriod);
            new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipInvitationCodeSettings/save",
                    jsonParams, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "membershipInvitationCodeSettingsSave--response:" + response.toString());
                    if (response.isSuccessful()) {
                        try {
                            JSONObject responseObject = new JSONObject(response.getResponseBody());
                            if (responseObject.optBoolean("success")) {
                                // The reload runs asynchronously; the label is set at once here,
                                // and binding a valid row from the new reply may set it again.
                                membershipInvitationCodeQuery();
                                tv_invitation_code_validity_value.setText(selectValidPeriod + "天");
                            } else {
                                String errorMessage = responseObject.optString("message");
                                if (errorMessage.equals("")) {
                                    errorMessage = "网络异常，请稍后再试";
                                }
                                Utils.toastMessage(OrgInvitationCodeManageActivity.this, errorMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.toastMessage(OrgInvitationCodeManageActivity.this, "网络异常，请稍后再试");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "membershipInvitationCodeSettingsSave--error:" + error.getMessage());
                    // Unlike the query, a failed save tells the user, because they were expecting
                    // a change.
                    Utils.toastMessage(OrgInvitationCodeManageActivity.this, "网络异常，请稍后再试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
