/*
 * Runs the search screen. It shows server-supplied hot keywords as tappable chips, the locally
 * stored search history from Realm (newest first), and a suggestion list fetched from the server
 * as the user types. Every way of starting a search (search icon, IME search key, hot chip,
 * history row, suggestion row) stores the term through addRealmRecords and opens
 * SearchInfoActivity with request code 100, passing "From" and "key". Realm writes run as async
 * transactions whose success callbacks call refreshHistoryRecords to rebuild the history list.
 * When a search result comes back OK, onActivityResult forwards selected extras to this activity's
 * caller and finishes.
 */
package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.adapter.DropDownRecordAdapter;
import com.velmerio.keeprunning.adapter.HistoryRecordsAdapter;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.HotSearchWordBean;
import com.velmerio.keeprunning.bean.SearchHistoryBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.view.AutoNewLineLayout;
import com.velmerio.keeprunning.view.NoScrollListView;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchActivity extends BaseTitleActivity implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener,
        View.OnFocusChangeListener {

    /**
     * Held as the activity itself so anonymous listeners and the Handler can build views and
     * intents without qualifying the outer class.
     */
    private Context mContext = this;
    private String TAG = "SearchActivity";
    /**
     * Backing list for the history ListView; it is cleared and refilled from Realm rather than
     * edited item by item, and row clicks index into it directly.
     */
    private List<SearchHistoryBean> searchRecordsList;
    /**
     * Starts empty in initData and is replaced only when the hot-word response parses with success
     * set, so a failed parse keeps the previous list.
     */
    private List<HotSearchWordBean.HotWordBean> hotSearchContents;
    private TextView mCancel, mClearHistoryRecords;
    private ImageView mIVDelete, mIVSearch;
    private EditText mETContent;
    private NoScrollListView mHistoryRecords;
    private View historyRecordsView;
    private HistoryRecordsAdapter historyAdapter;
    /**
     * Guards against registering mTextWatcher a second time when the input field is clicked;
     * initListener sets it to true after its own registration.
     */
    private boolean isAddListener = false;
    private RecyclerView mDropDownSearchRecycler;
    private DropDownRecordAdapter mDropDownAdapter;
    private RelativeLayout mEmptyView;
    private ScrollView mHotSearchView;
    private LinearLayout mHotSearchLinearLayout;
    private AutoNewLineLayout mHotSearchAutoLayout;
    private Realm mRealm;
    /**
     * Caller tag read from the "From" extra; it is forwarded to SearchInfoActivity and decides in
     * onActivityResult which extras are passed back and whether this screen finishes.
     */
    private String from;//从哪个页面过来的

    /**
     * Created with the no-argument constructor, so it delivers to the looper of the thread that
     * builds the activity; the hot-word response is routed through it before any views are
     * touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled, which is the code getHotSearchContents uses; the payload
            // is the raw response body string.
            if (msg.what == 0) {
                String content = (String) msg.obj;
                //解析服务器返回的数据
                Gson gson = new Gson();
                HotSearchWordBean hotSearchWordBean = gson.fromJson(content, HotSearchWordBean.class);
                // A null bean or one without success leaves hotSearchContents unchanged, so the
                // section is hidden only if that list is still empty.
                if (hotSearchWordBean != null && hotSearchWordBean.isSuccess()) {
                    hotSearchContents = hotSearchWordBean.getValue();
                }

                //根据返回的具体数据 在界面上添加具体的view
                if (hotSearchContents != null && hotSearchContents.size() > 0) {
                    // One TextView chip per hot word is appended to the wrapping layout; chips are
                    // never removed, so a second delivery would add duplicates next to the first
                    // set.
                    mHotSearchLinearLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < hotSearchContents.size(); i++) {
                        // Captured as final so the click listener below searches the exact word
                        // shown on this chip.
                        final String tempHotRecords = hotSearchContents.get(i).getName();
                        LogUtils.i(TAG, "initData_hot:" + tempHotRecords);
                        TextView tv = new TextView(mContext);
                        tv.setBackground(SkinUtils.getDrawable(mContext, R.drawable.shape_circle_solid_white_alpha));
                        tv.setPadding(20, 2, 20, 4);
                        tv.setTextColor(Color.GRAY);
                        tv.setTextSize(12);
                        tv.setText(tempHotRecords);
                        tv.setClickable(true);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.i(TAG, "onClick111");
                                long time = System.currentTimeMillis();
                                /**
                                 * 添加到本地数据库
                                 */
                                addRealmRecords(time, tempHotRecords);
                                Intent i = new Intent(mContext, SearchInfoActivity.class);
                                i.putExtra("From", from);
                                i.putExtra("key", tempHotRecords);
                                // The activity is started only when the package manager resolves
                                // the intent, so an unresolved target makes the tap only record
                                // the term.
                                if (getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    startActivityForResult(i, 100);
                                }
                            }
                        });
                        mHotSearchAutoLayout.addView(tv);
                    }
                } else {
                    mHotSearchLinearLayout.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Reads the caller tag, starts the hot-word request, then loads stored history sorted by time
     * descending; it uses mRealm, so it depends on initView having opened it first.
     */
    @Override
    protected void initData() {
        from = getIntent().getStringExtra("From");
        searchRecordsList = new ArrayList<>();
        hotSearchContents = new ArrayList<>();
        // The hot-word chips are built later in the Handler; this call only sets up the request
        // with its listeners.
        getHotSearchContents();

        LogUtils.i(TAG, "");
        // Sorting by time descending puts the most recently searched term in row 0, matching the
        // order refreshHistoryRecords rebuilds later.
        RealmResults<SearchHistoryBean> tempRecord = mRealm.where(SearchHistoryBean.class)
                .findAll()
                .sort("time", Sort.DESCENDING);
        // With no stored history, the section is hidden and historyAdapter stays unset until a term is stored.
        if (tempRecord != null && tempRecord.size() > 0) {
            historyRecordsView.setVisibility(View.VISIBLE);
            searchRecordsList.addAll(tempRecord);

            historyAdapter = new HistoryRecordsAdapter(mContext, searchRecordsList);
            mHistoryRecords.setAdapter(historyAdapter);
        } else {
            historyRecordsView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a GET FormRequest asking for the top 10 hot keywords; success hands the body to the
     * Handler with what = 0, failure is only logged and the hot section keeps its current state.
     */
    private void getHotSearchContents() {
        // GET 请求
        new FormRequest(Request.Method.GET, ServerUrl.BASE_URL_SEARCH + "/huipao/getHotKeyword?topN=10",
                null, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getHotSearchContents--response:" + response.toString());
                Message message = new Message();
                message.obj = response.getResponseBody();
                message.what = 0;
                // Posting to the Handler moves the view building onto the Handler's looper
                // regardless of which thread delivers this callback.
                handler.sendMessage(message);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getHotSearchContents--error:" + error.getMessage());
            }
        });
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_search, null);
    }

    /**
     * Opens the default Realm instance that every query and transaction in this activity uses, and
     * binds the views; the cursor stays hidden until the input field is clicked.
     */
    @Override
    protected void initView() {
        super.initView();

        /**
         * 初始化realm
         */
        mRealm = Realm.getDefaultInstance();

        isShowIncludeHead(false);
        mHotSearchView = (ScrollView) findView(R.id.sv_hot_search_view);
        mIVSearch = (ImageView) findView(R.id.iv_search_search);
        mIVDelete = (ImageView) findView(R.id.iv_search_all_clear);
        mETContent = (EditText) findView(R.id.input_search_content_et);
        mHotSearchAutoLayout = (AutoNewLineLayout) findView(R.id.auto_hot_search_records);
        historyRecordsView = findView(R.id.layout_history_records);
        mCancel = (TextView) findView(R.id.tv_search_content_cancel);
        mDropDownSearchRecycler = (RecyclerView) findView(R.id.rv_search_drop_down_list);
        mEmptyView = (RelativeLayout) findView(R.id.rl_search_empty);
        mHotSearchLinearLayout = (LinearLayout) findView(R.id.ll_search_hot);

        mHistoryRecords = (NoScrollListView) historyRecordsView.findViewById(R.id.rv_search_records);
        mClearHistoryRecords = (TextView) historyRecordsView.findViewById(R.id.tv_clear_all_records);

        mDropDownSearchRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Vertical dividers separate the suggestion rows; the adapter is assigned later, each time
        // suggestions arrive.
        mDropDownSearchRecycler.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        mETContent.setCursorVisible(false);
    }

    /**
     * Single dispatcher for the views registered with setOnClick in initListener, switching on the
     * clicked view's id.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Clearing the text also fires mTextWatcher, which hides suggestions; the explicit
            // visibility changes here set the same state whether or not the watcher is attached.
            case R.id.iv_search_all_clear:
                mETContent.setText("");
                mHotSearchView.setVisibility(View.VISIBLE);
                //清空之后 不执行后面的动作
                mEmptyView.setVisibility(View.GONE);
                mDropDownSearchRecycler.setVisibility(View.GONE);
                break;
            // First tap on the field reveals the cursor; the listener branch only adds the watcher
            // while isAddListener is false.
            case R.id.input_search_content_et:
                mETContent.setCursorVisible(true);
                if (!isAddListener) {
                    mETContent.addTextChangedListener(mTextWatcher);
                    isAddListener = true;
                }
                break;
            case R.id.tv_search_content_cancel:
                finish();
                break;
            case R.id.iv_search_search:
                // The raw field text, even an empty string, is both stored in history and sent as
                // the search key; no trimming or empty check is done here.
                String tempKey = mETContent.getText().toString();
                long time = System.currentTimeMillis();
                /**
                 * 添加到本地数据库
                 */
                addRealmRecords(time, tempKey);
                Intent i = new Intent(mContext, SearchInfoActivity.class);
                i.putExtra("From", from);
                i.putExtra("key", tempKey);
                //安全性检查
                if (getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(i, 100);
                }

                break;
            case R.id.tv_clear_all_records:
                /**
                 * 清空历史记录
                 */
                searchRecordsList.clear();
                // The in-memory list is cleared and redrawn at once, while the Realm delete runs
                // in the background, so the screen empties before the database does.
                historyAdapter.notifyDataSetChanged();
                //清空realm数据库
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.delete(SearchHistoryBean.class);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d(TAG, "clearAllRecords--onSuccess:");
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        LogUtils.d(TAG, "clearAllRecords--onError:" + error.getMessage());
                    }
                });
                // Hiding the section also hides this button. It is only visible once
                // historyAdapter has been set.
                historyRecordsView.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * Wires all click, text, editor, focus and history-row listeners; setting isAddListener
     * afterwards stops processClick from adding the same watcher again.
     */
    @Override
    public void initListener() {
        setOnClick(mIVSearch);
        setOnClick(mIVDelete);
        setOnClick(mCancel);
        setOnClick(mClearHistoryRecords);
        setOnClick(mETContent);
        mETContent.addTextChangedListener(mTextWatcher);
        mHistoryRecords.setOnItemClickListener(this);
        mETContent.setOnEditorActionListener(this);
        mETContent.setOnFocusChangeListener(this);
        isAddListener = true;
    }

    /**
     * Reacts only to the IME search action, running the same store-then-open sequence as the
     * search icon; returning false leaves the key event to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        //i搜索动作标识符
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String tempKey = mETContent.getText().toString();
            long time = System.currentTimeMillis();
            /**
             * 添加到本地数据库
             */
            addRealmRecords(time, tempKey);
            Intent i2 = new Intent(mContext, SearchInfoActivity.class);
            i2.putExtra("From", from);
            i2.putExtra("key", tempKey);
            //安全性检查
            if (getPackageManager().resolveActivity(i2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivityForResult(i2, 100);
            }

        }
        return false;
    }

    /**
     * Decides between the hot-word view and a suggestion request on each edit, using the start,
     * before and count arguments rather than the resulting text length.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtils.i(TAG, "beforeTextChanged_CharSequence_" + s.toString() + "\nstart_" + start + "\nafter" + after + "\ncount" + count);
        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // The clear icon shows whenever any text remains, for example after typing "a", and
            // becomes invisible, keeping its layout space, once the field is empty.
            if (TextUtils.isEmpty(s)) {
                mIVDelete.setVisibility(View.INVISIBLE);
            } else {
                mIVDelete.setVisibility(View.VISIBLE);
            }
            //当内容全删除的时候，不显示下拉框，显示热搜
            if (start == 0 && before == 0 && count == 0) {
                // start 0, before 0, count 0 is an edit that changes nothing at the front, such as
                // setting empty text on an empty field, so the hot words are shown again.
                mDropDownSearchRecycler.setVisibility(View.GONE);
                mHotSearchView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            } else if (start == 0 && before > 0 && count == 0) {
                //前面的字符串全删除的时候
                mDropDownSearchRecycler.setVisibility(View.GONE);
                // Matches any deletion that begins at index 0; deleting all of "abc" gives start
                // 0, before 3, count 0, and so does removing just the "a", after which "bc"
                // remains but hot words are shown instead of suggestions.
                mHotSearchView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            } else if (start == 0 && count > 0) {
                // Any insertion at the front, a replacement later in the text or any other edit
                // requests suggestions for the full current text s, so typing "ab" issues one
                // request for "a" and one for "ab".
                getDropDownInfo(s);
            } else if (start > 0 && before > 0) {
                //替换
                getDropDownInfo(s);
            } else {
                getDropDownInfo(s);
            }
            LogUtils.i(TAG, "onTextChanged_CharSequence_" + s.toString() + "\nstart_" + start + "\nbefore" + before + "\ncount" + count);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogUtils.i(TAG, "afterTextChanged_Editable_" + editable.toString());
        }
    };

    /**
     * The soft keyboard is hidden whenever the activity stops, for example when SearchInfoActivity
     * covers it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        InputMethodUtils.hideKeyboard(this);
    }

    /**
     * Closes the Realm instance opened in initView; it is null-checked in case the activity is
     * destroyed before initView ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * Handles only RESULT_OK for request code 100, the code used by every search launch in this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // With no caller tag nothing is forwarded and this screen stays open; with any
                    // tag it finishes, but extras are copied only for the two known callers and
                    // only when data is non-null.
                    if (from != null) {
                        if (from.equals("NoteActivity")) {
                            if (data != null) {
                                String action = data.getStringExtra("Action");
                                String actionId = data.getStringExtra("ActionId");
                                String actionTitle = data.getStringExtra("ActionTitle");
                                String actionImage = data.getStringExtra("ActionImage");
                                Intent intent = new Intent();
                                intent.putExtra("Action", action);
                                intent.putExtra("ActionId", actionId);
                                intent.putExtra("ActionTitle", actionTitle);
                                intent.putExtra("ActionImage", actionImage);
                                setResult(RESULT_OK, intent);
                            }
                        } else if (from.equals("ChatActivity")) {
                            if (data != null) {
                                String action = data.getStringExtra("Action");
                                String actionId = data.getStringExtra("ActionId");
                                String fileName = data.getStringExtra("FileName");
                                String detail = data.getStringExtra("detail");
                                String portraitUrl = data.getStringExtra("portraitUrl");
                                Intent intent = new Intent();
                                intent.putExtra("Action", action);
                                intent.putExtra("ActionId", actionId);
                                intent.putExtra("FileName", fileName);
                                intent.putExtra("detail", detail);
                                intent.putExtra("portraitUrl", portraitUrl);
                                setResult(RESULT_OK, intent);
                            }
                        }
                        // For a tag other than the two known callers, finish runs without
                        // setResult, so the caller gets whatever result was set earlier, if any.
                        finish();
                    }

                    break;
            }
        }
    }

    /**
     * @description 自动补全匹配
     */
    private void getDropDownInfo(final CharSequence s) {
// 发送HTTP Post请求
        String url = "http://search.service.example/app/search/getSuggestion";
        // The whole current text is posted as the single "keyword" form field on every qualifying
        // edit.
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", s.toString());
        new FormRequest(Request.Method.POST, url,
                params, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                // Each response builds a fresh list and adapter, so rows from an earlier keyword
                // never mix with the current one.
                LogUtils.d(TAG, "getDropDownInfo--response:" + response.toString());
                final List<String> texts = new ArrayList<String>();
                String resultStr = response.getResponseBody();
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // A response whose success flag is not true is ignored, leaving the visibility
                    // of all three areas unchanged; only the success-with-message path shows
                    // suggestions.
                    if (NullableJSONObjectUtils.getBoolean(json, "success")) {
                        if ("操作成功".equals(NullableJSONObjectUtils.getString(json, "message"))) {
                            // The suggestion list replaces both the hot-word view and the empty
                            // view only when the message matches the expected text exactly.
                            mDropDownSearchRecycler.setVisibility(View.VISIBLE);
                            mHotSearchView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.GONE);
                            //1. 获取下拉框数值列表
                            JSONArray valueArray = NullableJSONObjectUtils.getJSONArray(json, "value");

                            // Only each entry's "name" field is shown; optString yields an empty
                            // string for entries that lack it.
                            for (int i = 0; i < valueArray.length(); i++) {
                                texts.add(valueArray.getJSONObject(i).optString("name"));
                                LogUtils.i(TAG, "onResponse:" + valueArray.getString(i));
                            }
                            //设置下拉框adapter
                            mDropDownAdapter = new DropDownRecordAdapter(mContext, texts);
                            // The adapter is attached before its click listener is set, and the
                            // listener closes over texts so a tapped position maps back to the
                            // shown string.
                            mDropDownSearchRecycler.setAdapter(mDropDownAdapter);
                            mDropDownAdapter.setClickListener(new DropDownRecordAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int postion) {
                                    //跳转到搜索结果页面
                                    String temp = texts.get(postion);
                                    long time = System.currentTimeMillis();
                                    Intent i = new Intent(mContext, SearchInfoActivity.class);
                                    i.putExtra("From", from);
                                    i.putExtra("key", temp);
                                    if (getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                        startActivityForResult(i, 100);
                                    }
                                    // Unlike the other entry points, this path starts the result
                                    // screen before recording the term, so the history write is
                                    // queued after the launch.
                                    addRealmRecords(time, temp);
                                }
                            });
                        } else {
                            // A successful response with a different message shows the empty view,
                            // hiding both suggestions and hot words.
                            mDropDownSearchRecycler.setVisibility(View.GONE);
                            mHotSearchView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getDropDownInfo--error:" + error.getMessage());
                // A network failure shows the empty view in the same way as an unmatched message.
                mDropDownSearchRecycler.setVisibility(View.GONE);
                mHotSearchView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Handles taps on history rows; the position indexes searchRecordsList, which matches the
     * adapter because both are rebuilt together.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Searching from history re-records the term, giving it a new time so it moves to the top
        // after the refresh.
        String tempRecord = searchRecordsList.get(i).getRecords();
        long time = System.currentTimeMillis();
        /**
         * 添加到本地数据库
         */
        addRealmRecords(time, tempRecord);
        Intent i2 = new Intent(mContext, SearchInfoActivity.class);
        i2.putExtra("From", from);
        i2.putExtra("key", tempRecord);
        if (getPackageManager().resolveActivity(i2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(i2, 100);
        }
    }

    /**
     * Stores a term with the given timestamp: an existing term is rewritten through
     * copyToRealmOrUpdate, while a new term first queues deletion of the oldest record when 10 or
     * more exist, then queues the insert.
     */
    private void addRealmRecords(long time, String tempRecord) {
        final SearchHistoryBean tempBean = new SearchHistoryBean();
        tempBean.setTime(time);
        tempBean.setRecords(tempRecord);
        /**
         * 在本地数据库中查找这项内容，有了就更改时间戳，没有就创建
         */
        final RealmResults<SearchHistoryBean> tempRecordList = mRealm.where(SearchHistoryBean.class)
                .equalTo("records", tempRecord)
                .findAll();
        // The existence check is a synchronous query on the calling thread; the write itself runs
        // in an async transaction, so the list updates only in its success callback.
        if (tempRecordList != null && tempRecordList.size() > 0) {
            /**
             * 更新原有数据
             */
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(tempBean);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "addRealmRecords--onSuccess:");
                    refreshHistoryRecords();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    LogUtils.d(TAG, "addRealmRecords--onError:" + error.getMessage());
                }
            });
        } else {
            /**
             * 添加新的数据 但是要检查数据库中是不是超过了10条
             */
            final RealmResults<SearchHistoryBean> allRecord = mRealm.where(SearchHistoryBean.class)
                    .findAll();
            // The limit check counts stored rows before the insert: with 10 stored and a new term,
            // the oldest is removed and the new one added, leaving 10.
            if (allRecord.size() >= 10) {
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Sorting by time ascending makes the first element the least recently
                        // searched term, which is the one removed.
                        realm.where(SearchHistoryBean.class).findAll().sort("time", Sort.ASCENDING).deleteFirstFromRealm();
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d(TAG, "deleteFirstFromRealm--onSuccess:");
                        refreshHistoryRecords();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        LogUtils.d(TAG, "deleteFirstFromRealm--onError:" + error.getMessage());
                    }
                });
            }
            // Runs for every new term whether or not a deletion was queued above; each successful
            // transaction triggers its own refreshHistoryRecords.
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(tempBean);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "addRealmRecords--onSuccess:");
                    refreshHistoryRecords();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    LogUtils.d(TAG, "addRealmRecords--onError:" + error.getMessage());
                }
            });
        }
    }

    /**
     * Rebuilds the history list from Realm in descending time order, installs a new adapter and
     * shows the history section, which also makes historyAdapter non-null for the clear button.
     */
    private void refreshHistoryRecords() {
        //更新界面数据
        searchRecordsList.clear();
        RealmResults<SearchHistoryBean> tempRecordList2 = mRealm.where(SearchHistoryBean.class)
                .findAll()
                .sort("time", Sort.DESCENDING);
        searchRecordsList.addAll(tempRecordList2);
        // A new adapter is created on each refresh instead of notifying the old one; this also
        // covers the first term stored after an empty start, when no adapter existed yet.
        historyAdapter = new HistoryRecordsAdapter(mContext, searchRecordsList);
        mHistoryRecords.setAdapter(historyAdapter);
        historyRecordsView.setVisibility(View.VISIBLE);
    }

    /**
     * Losing focus on the input field hides the soft keyboard; gaining focus changes nothing here.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            //隐藏软键盘
            InputMethodUtils.hideKeyboard(this);
        }
    }
}
