/*
 * Lets the user find people to add as a friend, coach or counsellor. On open, the "Add_Type" extra
 * sets the title and picks one of three POST requests for a starting list. The search box's IME
 * search action or the search icon sends a fourth request by login name. All four requests open
 * the shared loading dialog first and close it in both the success and the error callback. A
 * successful body goes through refreshView, which fills dataList, gives the adapter its own copy
 * and saves the parsed users into Realm. Tapping a row turns its stored JSON back into
 * UserBasicInfo and opens a details screen chosen by the same add type.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友、教练或咨询师
 */

public class AddContactActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();

    private TextView tv_null_search_result;
    private TextView tv_recommend_trainer;
    private EditText et_search_contact;
    private ImageView tv_search;

    /**
     * Decides both the starting request and the screen opened on a row tap. Only "AddFriend",
     * "AddCoach" and "AddVolunteer" are matched. A null or other value sets no title, sends no
     * starting request, and makes row taps open no screen.
     */
    private String add_type;

    /**
     * Rows in display order, indexed by adapter position in onItemClick. The adapter keeps a
     * separate list, which changedAll refills from this one after each successful load.
     */
    private List<JSONObject> dataList = new ArrayList<>();
    private MyAddContactAdapter mAdapter;

    /**
     * Operation codes passed to refreshView. They pick the header text, and only SEARCH shows the
     * no-result label when nothing comes back, so the values just need to be distinct.
     */
    private final int SEARCH = 111;
    private final int VOLUNTEER = 222;
    private final int TRAINER = 333;
    private final int RECOMMEND_USER = 444;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_add_contact, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // Must be read before the type branch below and before any row tap, since both compare
        // against it.
        add_type = getIntent().getStringExtra("Add_Type");

        isShowBack(true);

        mAdapter = new MyAddContactAdapter(this);

        tv_null_search_result = (TextView) findView(R.id.tv_null_search_result);
        tv_recommend_trainer = (TextView) findView(R.id.tv_recommend_trainer);
        tv_search = (ImageView) findView(R.id.tv_search);

        et_search_contact = (EditText) findView(R.id.et_search_contact);
        et_search_contact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a search. goSearch returns true, which consumes the
                // action. Any other action returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return goSearch();
                }
                return false;
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view_contact_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mAdapter);

        // The starting request runs once per launch of the screen. Its response reaches
        // refreshView with the matching operation code, which decides the header text.
        if ("AddFriend".equals(add_type)) {
            setTitle("添加好友");
            getUserMaybeKnow();
        } else if ("AddCoach".equals(add_type)) {
            setTitle("添加教练");
            getRecommendTrainerRequest();
        } else if ("AddVolunteer".equals(add_type)) {
            setTitle("添加咨询师");
            getRecommendVolunteerRequest();
        }

        mAdapter.setOnItemClickListener(new MyAddContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the item view's tag, which onBindViewHolder rewrites on
                // every bind.
                JSONObject jsonObject = dataList.get(position);
                UserBasicInfo info = new Gson().fromJson(String.valueOf(jsonObject), UserBasicInfo.class);
                LogUtils.d("AddContactActivity", "onItemClick-position:" + position + "//userId:" + info.getUserId() + "//nickName:" + info.getNickName());

                Intent intent = new Intent();
                intent.putExtra(AppConfig.ACTION_KEY, add_type);
                intent.putExtra(AppConfig.ID_KEY, info.getUserId());
                // The user id "10000" never opens a detail screen; it shows the
                // robot_say_about_self string as a toast instead. The comparison is exact, so an
                // id with extra whitespace would go to the add-type branches.
                if ("10000".equals(info.getUserId())) {
                    Utils.toastMessage(AddContactActivity.this, getResources().getString(R.string.robot_say_about_self));
                } else if ("AddFriend".equals(add_type)) {
                    intent.setClass(AddContactActivity.this, ContactsDetailsActivity.class);
                    startActivity(intent);
                } else if ("AddCoach".equals(add_type) || "AddVolunteer".equals(add_type)) {
                    intent.setClass(AddContactActivity.this, TrainerDetailsActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * 获取可能认识的人
     */
    private void getUserMaybeKnow() {
        //开启加载框
        LoadingDialogUtils.showLoadingDialog(this);

        // Extra request fields are put into this map after it is returned, so each request builds
        // its own copy from getBaseParams.
        Map<String, String> baseParams = Utils.getBaseParams();
        LogUtils.i(TAG, "getUserMaybeKnow--requestParams:" + baseParams.toString());

        // On success the body is handed to refreshView as RECOMMEND_USER. On an IOException only
        // the dialog is closed, so the list and labels keep whatever they showed before.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/getUserMaybeKnow", baseParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getUserMaybeKnow--response:" + response.toString());
                //关闭加载框
                LoadingDialogUtils.closeLoadingDialog();

                refreshView(RECOMMEND_USER, response.getResponseBody());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getUserMaybeKnow--error:" + error.getMessage());
                //关闭加载框
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * 获取推荐教练
     */
    private void getRecommendTrainerRequest() {
        //开启加载框
        LoadingDialogUtils.showLoadingDialog(this);

        Map<String, String> baseParams = Utils.getBaseParams();
        // The mentor list request differs from the other calls only by this userType field and its
        // path.
        baseParams.put("userType", "2");
        LogUtils.i(TAG, "getRecommendTrainerRequest--requestParams:" + baseParams.toString());

        // The success body goes to refreshView as TRAINER, which sets the recommended-coach header
        // when the array is non-empty.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/getMentorList", baseParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getRecommendTrainerRequest--response:" + response.toString());
                //关闭加载框
                LoadingDialogUtils.closeLoadingDialog();

                refreshView(TRAINER, response.getResponseBody());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getRecommendTrainerRequest--error:" + error.getMessage());
                //关闭加载框
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * 获取推荐咨询师
     */
    private void getRecommendVolunteerRequest() {
        //开启加载框
        LoadingDialogUtils.showLoadingDialog(this);

        Map<String, String> baseParams = Utils.getBaseParams();
        LogUtils.i(TAG, "getRecommendVolunteerRequest--requestParams:" + baseParams.toString());

        // The success body goes to refreshView as VOLUNTEER, which sets the recommended-counsellor
        // header when the array is non-empty.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/listHelpMentor", baseParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getRecommendVolunteerRequest--response:" + response.toString());
                //关闭加载框
                LoadingDialogUtils.closeLoadingDialog();

                refreshView(VOLUNTEER, response.getResponseBody());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getRecommendVolunteerRequest--error:" + error.getMessage());
                //关闭加载框
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        // Both the icon click here and the keyboard search action end in goSearch, so they behave
        // identically.
        setOnClick(tv_search);
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.tv_search) {
            goSearch();
        }
    }

    /**
     * Trims the text first, so input made only of spaces counts as empty and gets the prompt toast
     * without sending a request. It returns true in both branches, so the keyboard action is
     * always consumed.
     */
    private boolean goSearch() {
        String searchContent = et_search_contact.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            Utils.toastMessage(this, "请输入搜索内容");
        } else {
            // Both labels are hidden before the request so that stale header or no-result text is
            // not left showing. A SEARCH result later falls into refreshView's default case, which
            // keeps the header hidden.
            tv_null_search_result.setVisibility(View.GONE);
            tv_recommend_trainer.setVisibility(View.GONE);
            // Hides the keyboard before the loading dialog appears, so the result list is not
            // covered.
            closeInputMethod();
            searchContactRequest(searchContent);
        }
        return true;
    }

    private void searchContactRequest(final String searchContent) {
        //开启加载框
        LoadingDialogUtils.showLoadingDialog(this);

        Map<String, String> baseParams = Utils.getBaseParams();
        // The trimmed query is sent as the "loginName" field to the friend lookup path.
        baseParams.put("loginName", searchContent);
        LogUtils.i(TAG, "searchContactRequest--requestParams:" + baseParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/friends/findFriendBySelector", baseParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "searchContactRequest--response:" + response.toString());
                //关闭加载框
                LoadingDialogUtils.closeLoadingDialog();

                refreshView(SEARCH, response.getResponseBody());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "searchContactRequest--error:" + error.getMessage());
                //关闭加载框
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Applies one response to the screen. If success is true and "value" is a non-empty array, it
     * sets the header, replaces the list and stores the users in Realm. If success is false, or the
     * array is empty or missing, the list is cleared, and the no-result label appears only for
     * SEARCH. Malformed JSON is only logged.
     */
    private void refreshView(int operationCode, String responseData) {
        try {
            // A body that is not a JSON object throws JSONException, which is caught below. In
            // that case the list and the labels stay as they were.
            JSONObject responseJson = new JSONObject(responseData);
            // A missing or non-boolean "success" reads as false and takes the clearing branch at
            // the end.
            if (responseJson.optBoolean("success")) {
                JSONArray jsonArray = responseJson.optJSONArray("value");
                if (null != jsonArray && jsonArray.length() > 0) {
                    switch (operationCode) {
                        case VOLUNTEER:
                            tv_recommend_trainer.setText(getResources().getString(R.string.robot_name) + "推荐咨询师");
                            tv_recommend_trainer.setVisibility(View.VISIBLE);
                            break;
                        case TRAINER:
                            tv_recommend_trainer.setText(getResources().getString(R.string.robot_name) + "推荐教练");
                            tv_recommend_trainer.setVisibility(View.VISIBLE);
                            break;
                        case RECOMMEND_USER:
                            tv_recommend_trainer.setText("可能认识的人");
                            tv_recommend_trainer.setVisibility(View.VISIBLE);
                            break;
                        default:
                            tv_recommend_trainer.setVisibility(View.GONE);
                            break;
                    }

                    // The list is refilled in the server's array order. Each element is both kept
                    // as raw JSON for display and parsed by Gson into a UserBasicInfo for the
                    // Realm write.
                    dataList.clear();
                    final List<UserBasicInfo> userBasicInfoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        dataList.add(jsonObject);

                        UserBasicInfo userBasicInfo = new Gson().fromJson(String.valueOf(jsonObject), UserBasicInfo.class);
                        userBasicInfoList.add(userBasicInfo);
                    }
                    // Pushes the new rows to the adapter before the database write starts, so the
                    // display does not wait on Realm.
                    mAdapter.changedAll(dataList);

                    // This instance is closed in both the OnSuccess and the OnError callback, so
                    // it stays open until the asynchronous write finishes. copyToRealmOrUpdate
                    // inserts new users and overwrites stored ones that share a primary key.
                    final Realm tempRealm = Realm.getDefaultInstance();
                    tempRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(userBasicInfoList);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            tempRealm.close();
                            LogUtils.d(TAG, "copyOrUpdateUserBasicInfo--Realm--onSuccess:");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            tempRealm.close();
                            LogUtils.d(TAG, "copyOrUpdateUserBasicInfo--Realm--onError:" + error.getMessage());
                        }
                    });
                } else {
                    // Clears only the adapter's list; with no rows displayed there is nothing to
                    // tap.
                    mAdapter.removeAll();
                    if (operationCode == SEARCH) {
                        tv_null_search_result.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mAdapter.removeAll();
                if (operationCode == SEARCH) {
                    tv_null_search_result.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d(TAG, "JSONException:" + e.getMessage());
        }
    }

    /**
     * Stores its own list of JSON rows. Each inflated row view uses the adapter itself as its
     * click listener, and the bound position is stored in the view's tag. onClick reads that tag
     * and forwards it to the single listener that the activity registers.
     */
    private static class MyAddContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener = null;
        private List<JSONObject> mAdapterData = new ArrayList<>();
        private Context mContext;

        public MyAddContactAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取pos
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false);
            // One listener serves every row. The position is unknown at inflate time, so it is
            // read later from the tag set during binding.
            view.setOnClickListener(this);
            return new AddContactHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddContactHolder) {
                AddContactHolder addContactHolder = (AddContactHolder) holder;
                // The tag is rewritten on every bind, so a recycled view reports its current
                // position rather than the one it was first bound to.
                addContactHolder.itemView.setTag(position);

                JSONObject jsonObject = mAdapterData.get(position);
                UserBasicInfo userBasicInfo = new Gson().fromJson(String.valueOf(jsonObject), UserBasicInfo.class);

                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_user_head_chat)
                        .placeholder(R.drawable.ic_user_head_chat);
                // The small portrait path is appended to BASE_URL. The default head drawable shows
                // while the image loads and when loading fails.
                Glide.with(mContext).load(ServerUrl.BASE_URL + userBasicInfo.getPortraitSmall()).apply(options).into(addContactHolder.iv_address_list_head);

                String remarkName = userBasicInfo.getRemarkName();
                String nickName = userBasicInfo.getNickName();
                // An empty or null remark name falls back to the nickname. Any other value is
                // shown as it is.
                if (TextUtils.isEmpty(remarkName)) {
                    addContactHolder.tv_nick_name.setText(nickName);
                } else {
                    addContactHolder.tv_nick_name.setText(remarkName);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        private class AddContactHolder extends RecyclerView.ViewHolder {
            private ImageView iv_address_list_head;
            private TextView tv_nick_name;

            public AddContactHolder(View itemView) {
                super(itemView);
                iv_address_list_head = (ImageView) itemView.findViewById(R.id.iv_address_list_head);
                tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
            }
        }

        /**
         * Empties the list and redraws every row, leaving zero items.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * Copies the given rows into the adapter's own list instead of keeping the caller's list.
         * A later clear of dataList therefore does not empty the screen until the next change.
         */
        private void changedAll(List<JSONObject> list) {
            mAdapterData.clear();
            mAdapterData.addAll(list);

            notifyDataSetChanged();
        }

        private interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }

    @Override
    protected void onBack() {
        LogUtils.d(TAG, "onBack");
        // The result is set before super.onBack so that the calling screen receives RESULT_OK
        // whenever the user leaves this way.
        setResult(Activity.RESULT_OK);
        super.onBack();
    }

    /**
     * 关闭软键盘
     */
    private void closeInputMethod() {
        // The keyboard is hidden only when the input method reports an active view.
        // HIDE_NOT_ALWAYS skips hiding a keyboard the user opened explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(et_search_contact.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
