/*
 * Shows a signed-in user's or another user's run history as a list grouped under week or month
 * headers. Opening the screen first uploads locally stored runs whose runId is empty, then fetches
 * every record from the server into the cached responseData string. processingData parses that
 * string through getTypeRecord, which filters by recordType, builds the header map keys and the
 * per-group distance totals, then hands the kept rows to MyRecyclerViewAdapter and the headers to
 * FloatingItemDecoration. Week/month switches and type-menu choices only change isWeekClick or
 * recordType and reprocess the cached string. Manual adding, type correction and long-press
 * deletion go through other screens or server calls, then refresh the list.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.ResultActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.ScreenUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.velmerio.keeprunning.view.BaseTextView;
import com.velmerio.keeprunning.view.FloatingItemDecoration;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * 历史记录界面
 */
public class HistoryRecordActivity extends BaseTitleActivity {

    private final String TAG = this.getClass().getSimpleName();
    private Context mContext = HistoryRecordActivity.this;
    /**
     * Opened in initView and closed either by onBack or by onDestroy, whichever runs first;
     * onDestroy checks isClosed so the instance is not closed twice.
     */
    private Realm mRealm;


    /**
     * Holds the rows currently shown; it is refilled wholesale by processingData through
     * changedAll.
     */
    private MyRecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private PopupWindow addRecordPopup;
    /**
     * Draws the sticky group headers; it reads its titles from keys, so keys must be filled before
     * setKeys is called in processingData.
     */
    private FloatingItemDecoration floatingItemDecoration;
    private PopupWindow recordTypeMenuPopup;

    private RelativeLayout rl_history_back_btn, rl_title_menu;
    private RelativeLayout rl_history_add_btn;

    private TextView tv_title_type, tv_record_week, tv_record_month;
    private RecyclerView recycler_view_history_record;

    /**
     * True groups records by Monday-to-Sunday week, false groups them by calendar month; initView
     * sets it from the launching intent and the week/month tabs change it later.
     */
    private boolean isWeekClick = true;
    /**
     * Maps the adapter position of the first row in each group to that group's header texts,
     * "LeftText" for the period title and "RightText" for the summed distance. A TreeMap keeps the
     * entries in ascending position order, which getTypeRecord relies on to pair each header with
     * its distance total.
     */
    private Map<Integer, Map<String, String>> keys;
    //记录类型：All、Run+Walk、Run、Waik、Riding、Climbing
    private String recordType = "Type_All";
    /**
     * Raw body of the last successful history response, kept so that changing the filter or the
     * week/month tab can rebuild the list without another request; it stays null until the first
     * response arrives.
     */
    private String responseData;
    /**
     * Owner of the records being shown; when null or empty the request carries no targetId, and
     * when it differs from AppConfig.USER_ID the correction and delete actions return early.
     */
    private String targetId;
    /**
     * Name of the launching screen; it defaults to "HistoryRecordActivity" and decides which
     * action extra is sent to ResultActivity when a row is tapped.
     */
    private String from;//历史记录启动者

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_history_record,null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();

        // Runs stored locally with an empty runId are copied out of Realm into plain objects and
        // each is passed to Utils.uploadRunResultToService before the history request is made.
        mRealm = Realm.getDefaultInstance();
        RealmResults<RunDataBean> runDataBeanRealmResults = mRealm.where(RunDataBean.class).equalTo("runId", "").findAll();
        List<RunDataBean> runDataBeans = mRealm.copyFromRealm(runDataBeanRealmResults);
        LogUtils.i(TAG, "runDataBeans.size():" + runDataBeans.size());
        for (RunDataBean runDataBean : runDataBeans) {
            Utils.uploadRunResultToService(this, runDataBean.paraseToRun(), true, false, false);
        }

        // A missing extra reads as 0, which selects the month view; any other value selects the
        // week view.
        int historyRecord_type = getIntent().getIntExtra("HistoryRecord_Type", 0);
        targetId = getIntent().getStringExtra("targetId");
        from = getIntent().getStringExtra("From");
        if (from == null) {
            from = "HistoryRecordActivity";
        }
        LogUtils.d(TAG, "historyRecord_type:" + historyRecord_type + "--from:" + from + "--targetId:" + targetId);
        if (historyRecord_type == 0) {
            isWeekClick = false;
        } else {
            isWeekClick = true;
        }
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new MyRecyclerViewAdapter(this);
        // Hides the base class's shared title bar; this layout supplies its own back, menu and add
        // buttons, which are looked up below.
        isShowIncludeHead(false);
        rl_history_back_btn = (RelativeLayout) findView(R.id.rl_history_back_btn);
        rl_title_menu = (RelativeLayout) findView(R.id.rl_title_menu);
        tv_title_type = (TextView) findView(R.id.tv_title_type);
        rl_history_add_btn = (RelativeLayout) findView(R.id.rl_history_add_btn);
        tv_record_month = (TextView) findView(R.id.tv_record_month);
        tv_record_week = (TextView) findView(R.id.tv_record_week);
        recycler_view_history_record = (RecyclerView) findView(R.id.recycler_view_history_record);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_history_record.setLayoutManager(mLayoutManager);

        // Relies on responseData still being null here, so initRecord only colours the tabs and
        // starts queryHistoryRecord; processingData would need keys and floatingItemDecoration,
        // which are created only after this call.
        initRecord();

        // The two background and title colours come from the current skin; the header height
        // itself is set later in processingData.
        floatingItemDecoration = new FloatingItemDecoration(this, SkinUtils.getColor(mContext,R.color.background), SkinUtils.getColor(mContext,R.color.titleColor), 2, 2);
        recycler_view_history_record.addItemDecoration(floatingItemDecoration);

        keys = new TreeMap<>();

        recycler_view_history_record.setAdapter(mAdapter);
    }

    /**
     * Closes the Realm as the user leaves through the back button; onDestroy later sees it already
     * closed and skips its own close.
     */
    @Override
    protected void onBack() {
        super.onBack();
        mRealm.close();
    }

    @Override
    protected void onDestroy() {
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        super.onDestroy();
    }

    /**
     * Colours the selected tab, then rebuilds the list from the cached response when there is one,
     * otherwise fetches from the server. Every tab or filter change ends here, so a change costs
     * no request once a response has been cached.
     */
    private void initRecord() {
        if (isWeekClick) {
            tv_record_week.setTextColor(SkinUtils.getColor(this,R.color.navColorSelected));
            tv_record_month.setTextColor(SkinUtils.getColor(this,R.color.navColorNormal));

        } else {
            tv_record_week.setTextColor(SkinUtils.getColor(this,R.color.navColorNormal));
            tv_record_month.setTextColor(SkinUtils.getColor(this,R.color.navColorSelected));

        }
        if (responseData != null) {
            processingData(responseData);
        } else {
            queryHistoryRecord();
        }
    }

    /**
     * Requests the whole history in one call: startDate "0" through today's date, page 1 with a
     * page size of 10000. On success the body is cached in responseData and processed at once; on
     * failure the loading dialog is closed, an analytics event is logged and the list keeps its
     * previous contents.
     */
    private void queryHistoryRecord() {
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("startDate", "0");
        requestParams.put("endDate", Utils.getDate("yyyy-MM-dd"));
        requestParams.put("page", "1");
        requestParams.put("size", 10000 + "");
        // Only a non-empty targetId is sent, so an absent or empty one leaves the request with
        // just the base parameters from Utils.getBaseParams.
        if (targetId != null && !"".equals(targetId)) {
            requestParams.put("targetId", targetId);
        }

        LogUtils.d(TAG, "queryHistoryRecord--requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/stepCalculation/getNewVersion2UserRunRawData", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "queryHistoryRecord--response:" + responseData.toString());
                LoadingDialogUtils.closeLoadingDialog();
                // The body is cached before processing so later tab or filter changes reuse this
                // response.
                HistoryRecordActivity.this.responseData = responseData.getResponseBody();
                processingData(responseData.getResponseBody());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryHistoryRecord--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Analytics.onEvent(HistoryRecordActivity.this, "queryHistoryRecord", Utils.getBaiduEventLabel() + "&HistoryRecordActivity历史请求数据失败&error:" + error.toString());

            }
        });
    }

    /**
     * Rebuilds headers and rows from a response string: keys is cleared first because
     * getTypeRecord only adds entries, then the decoration receives the new headers with a 30dp
     * title height converted to pixels, and the adapter is replaced with the filtered rows.
     */
    private void processingData(String responseData) {
        keys.clear();
        List<JSONObject> mInitData = new ArrayList<>();
        List<Integer> distanceList = new ArrayList<>();
        // The distance totals built here are consumed inside getTypeRecord to set each header's
        // RightText; the local list is not used after this call.
        getTypeRecord(mInitData, distanceList, responseData);
        floatingItemDecoration.setKeys(keys);
        floatingItemDecoration.setmTitleHeight((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics())));
        mAdapter.changedAll(mInitData);

    }

    /**
     * Walks userRunData in response order, skips records that fail the recordType filter, and
     * starts a new group whenever the week (or month) of a kept record differs from the previous
     * kept one, so groups are contiguous runs of the array. For each group it stores a header at
     * the group's first row position in keys and its summed distance in distanceList, then pairs
     * them in a final pass. A JSONException stops the walk; whatever was added up to that point is
     * still shown by processingData.
     */
    private void getTypeRecord(List<JSONObject> mInitData, List<Integer> distanceList, String result) {
        try {
            JSONObject root = new JSONObject(result);
            JSONObject value = NullableJSONObjectUtils.getJSONObject(root, "value");
            JSONArray userRunDataArray = NullableJSONObjectUtils.getJSONArray(value, "userRunData");
            // reducedItem counts skipped records so that i - reducedItem is the row's position in
            // mInitData. The initial value 100 for lastWeek, lastMonth and lastYear never equals a
            // real week, month or year, so the first kept record always opens a group.
            int sumDistance = 0, reducedItem = 0, lastWeek = 100, lastMonth = 100, lastYear = 100;
            int month, year, weekOfYearCal, n;
            // These patterns must match the ones used by the title helpers below, because the
            // titles are chosen by comparing formatted strings for equality.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
            JSONObject userRunDataObj;

            if (isWeekClick) {
                Calendar c = Calendar.getInstance();
                // Monday as first day of week makes WEEK_OF_YEAR and the DAY_OF_WEEK settings
                // below describe Monday-to-Sunday weeks.
                c.setFirstDayOfWeek(Calendar.MONDAY);
                for (int i = 0; i < userRunDataArray.length(); i++) {
                    userRunDataObj = userRunDataArray.getJSONObject(i);
                    LogUtils.d(TAG, "userRunDataObj:" + userRunDataObj.toString());
                    // A missing runType reads as -1, which only "Type_All" and the distance
                    // filters can keep; a missing distance throws and ends the parse.
                    int runType = userRunDataObj.optInt("runType", -1);
                    int distance = userRunDataObj.getInt("distance");
                    userRunDataObj.optInt("openLevel", -1);
                    // Filter rules by runType: Run_Walk keeps 0, 1, 2, 3 or 5; Run keeps 0 or 1;
                    // Walk keeps 2 or 3; Riding keeps 4; Climbing keeps 5; Other keeps 6 to 9.
                    // Each rejected record bumps reducedItem before continuing so later positions
                    // stay correct.
                    if ("Type_All".equals(recordType)) {

                    } else if ("Type_Run_Walk".equals(recordType)) {
                        if (!(runType == 0 || runType == 1 || runType == 2 || runType == 3 || runType == 5)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Run".equals(recordType)) {
                        if (!(runType == 0 || runType == 1)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Walk".equals(recordType)) {
                        if (!(runType == 2 || runType == 3)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Riding".equals(recordType)) {
                        if (!(runType == 4)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Climbing".equals(recordType)) {
                        if (!(runType == 5)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_20km".equals(recordType)) {
                        // The added 5 gives a small tolerance: a distance of 19995 passes the
                        // 20000 threshold while 19994 does not; the 40000 and 10000 filters below
                        // work the same way.
                        if (!(distance + 5 >= 20000)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_40km".equals(recordType)) {
                        if (!(distance + 5 >= 40000)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_10km".equals(recordType)) {
                        if (!(distance + 5 >= 10000)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Other".equals(recordType)) {
                        if (!(runType == 6 || runType == 7 || runType == 8 || runType == 9)) {
                            reducedItem++;
                            continue;
                        }
                    }


                    // The record's millisecond timestamp is interpreted in the device's default
                    // time zone, which decides the week it falls into.
                    c.setTimeInMillis(userRunDataObj.getLong("date"));
                    weekOfYearCal = c.get(Calendar.WEEK_OF_YEAR);
                    year = c.get(Calendar.YEAR);
                    // WEEK_OF_YEAR can belong to the neighbouring year near New Year: a
                    // late-December date in week 1 is counted with the next year, and an
                    // early-January date in week 52 or 53 with the previous year, so both halves
                    // of a week spanning the year end share one year/week key.
                    if (weekOfYearCal == 1 && c.get(Calendar.MONTH) == Calendar.DECEMBER) {
                        year++;
                    } else if (weekOfYearCal >= 52 && c.get(Calendar.MONTH) == Calendar.JANUARY) {
                        year--;
                    }
                    // A group starts when either the year or the week changes; comparing both
                    // keeps week 10 of one year from merging with week 10 of another.
                    if (lastYear != year || lastWeek != weekOfYearCal) {
                        Map<String, String> map = new HashMap<>();
                        // Moving the calendar to that week's Monday and then Sunday yields the
                        // header range; this overwrites c, but the loop sets c afresh from the
                        // next record's timestamp.
                        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        String weekStart = sdf.format(c.getTime());
                        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        String weekEnd = sdf.format(c.getTime());
                        // n is the new group's first row in mInitData. Example: kept records at
                        // i=0 and i=1 in one week, i=2 filtered out, i=3 in the next week gives
                        // reducedItem=1 and n=2, so keys gets positions 0 and 2.
                        n = i - reducedItem;
                        // The previous group's total is flushed only when a previous group exists;
                        // at n=0 there is nothing to flush, and the final group's total is added
                        // after the loop.
                        if (n != 0) {
                            distanceList.add(sumDistance);
                        }
                        sumDistance = 0;
                        String leftTex = getHistoryRecordWeekCalenderTitle(weekStart, weekEnd);
                        LogUtils.i(TAG, "i:" + i + "--leftText:" + leftTex);
                        map.put("LeftText", leftTex);
                        keys.put(n, map);
                        lastWeek = weekOfYearCal;
                        lastYear = year;
                    }

                    // A record's distance is added to the group total after any group switch, so
                    // it counts toward its own group.
                    sumDistance += distance;
                    mInitData.add(userRunDataObj);
                }
                //添加最后一个item数据
                distanceList.add(sumDistance);
            } else {
                // Month grouping mirrors the week branch with the same filters, but keys on
                // calendar month and year and uses the device's default first day of week.
                Calendar c = Calendar.getInstance();
                String leftText;
                for (int i = 0; i < userRunDataArray.length(); i++) {
                    userRunDataObj = userRunDataArray.getJSONObject(i);
                    int runType = userRunDataObj.optInt("runType", -1);
                    int distance = userRunDataObj.getInt("distance");
                    if ("Type_All".equals(recordType)) {

                    } else if ("Type_Run_Walk".equals(recordType)) {
                        if (!(runType == 0 || runType == 1 || runType == 2 || runType == 3 || runType == 5)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Run".equals(recordType)) {
                        if (!(runType == 0 || runType == 1)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Walk".equals(recordType)) {
                        if (!(runType == 2 || runType == 3)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Riding".equals(recordType)) {
                        if (!(runType == 4)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Climbing".equals(recordType)) {
                        if (!(runType == 5)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_20km".equals(recordType)) {
                        if (!(distance + 5 >= 20000)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_40km".equals(recordType)) {
                        if (!(distance + 5 >= 40000)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_10km".equals(recordType)) {
                        if (!(distance + 5 >= 10000)) {
                            reducedItem++;
                            continue;
                        }
                    } else if ("Type_Other".equals(recordType)) {
                        if (!(runType == 6 || runType == 7 || runType == 8 || runType == 9)) {
                            reducedItem++;
                            continue;
                        }
                    }

                    c.setTimeInMillis(userRunDataObj.getLong("date"));
                    month = c.get(Calendar.MONTH);
                    year = c.get(Calendar.YEAR);
                    // Checking the year as well keeps the same month of different years in
                    // separate groups.
                    if (lastYear != year || lastMonth != month) {
                        Map<String, String> map = new HashMap<>();
                        // Setting the date to the 1st and formatting with the year-month pattern
                        // gives the string that getHistoryRecordMonthCalenderTitle compares
                        // against this month and last month.
                        c.set(Calendar.DATE, 1);
                        String monthStart = sdf2.format(c.getTime());
                        lastMonth = month;
                        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                        sdf2.format(c.getTime());
                        // Same position rule as the week branch: the header sits at the row index
                        // after subtracting the filtered-out records.
                        n = i - reducedItem;
                        if (n != 0) {
                            distanceList.add(sumDistance);
                        }
                        sumDistance = 0;
                        leftText = getHistoryRecordMonthCalenderTitle(monthStart);
                        LogUtils.i(TAG, "i:" + i + "--leftText:" + leftText);
                        map.put("LeftText", leftText);
                        keys.put(n, map);

                        lastYear = year;
                    }

                    sumDistance += distance;
                    mInitData.add(userRunDataObj);
                }
                //添加最后一个item数据
                distanceList.add(sumDistance);
            }
            // With no kept records keys stays empty while distanceList still holds a single 0, so
            // the pairing loop below sets nothing.
            LogUtils.d(TAG, "keys.size():" + keys.size() + "--distanceList.size():" + distanceList.size());
            // j is the group index: keys iterates in ascending position, which is the order groups
            // were opened, so the j-th header matches the j-th total in distanceList. The size
            // check guards against keys holding more entries than totals.
            int j = 0;
            for (Map.Entry<Integer, Map<String, String>> entry : keys.entrySet()) {
                Map<String, String> map = entry.getValue();
                String leftText = map.get("LeftText");
                LogUtils.d(TAG, "j:" + j + "--LeftText:" + leftText);
                if (j < distanceList.size()) {
                    String rightText = Utils.getHistoryLength(distanceList.get(j)) + "公里";

                    // In mile style the same total is scaled by 1000/1609.344 before formatting
                    // and labelled in miles instead of kilometres.
                    if (AppConfig.SELFINFO.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                        rightText = Utils.getHistoryLength(distanceList.get(j) * 1000.0 / 1609.344) + "英里";
                    }

                    LogUtils.d(TAG, "j:" + j + "--rightText:" + rightText);
                    map.put("RightText", rightText);
                }
                j++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a week's Monday and Sunday strings into a header title: the current week reads "本周",
     * the previous week "上周", anything else "start~end". Joda's dayOfWeek().withMinimumValue()
     * yields the Monday of the week, matching the Monday that getTypeRecord formats with the same
     * pattern.
     */
    public String getHistoryRecordWeekCalenderTitle(String startDatStr, String endDatStr) {
        String nowDatStr;
        DateTime now = DateTime.now();

        String _currentMonday = now.dayOfWeek().withMinimumValue().toString("yyyy年MM月dd日");
        LogUtils.i(TAG, "getHistoryRecordWeekCalenderTitle:_currentMonday" + _currentMonday);

        String _lastMonday = now.minusWeeks(1).dayOfWeek().withMinimumValue().toString("yyyy年MM月dd日");
        LogUtils.i(TAG, "getHistoryRecordWeekCalenderTitle:_lastMonday" + _lastMonday);

        if (startDatStr.equals(_currentMonday)) {
            nowDatStr = "本周";
        } else if (startDatStr.equals(_lastMonday)) {
            nowDatStr = "上周";
        } else {
            nowDatStr = startDatStr + "~" + endDatStr;
        }
        return nowDatStr;
    }

    /**
     * Same idea for months: the current month reads "本月", the previous month "上月", anything else
     * keeps the year-month string. The comparison only works because both sides use the "yyyy年MM月"
     * pattern.
     */
    public String getHistoryRecordMonthCalenderTitle(String startDatStr) {
        String nowDatStr;
        DateTime now = DateTime.now();
        String firstDayOfthisMonth = now.dayOfMonth().withMinimumValue().toString("yyyy年MM月");
        String firstDayOfLastMonth = now.minusMonths(1).dayOfMonth().withMinimumValue().toString("yyyy年MM月");

        if (startDatStr.equals(firstDayOfthisMonth)) {
            nowDatStr = "本月";
        } else if (startDatStr.equals(firstDayOfLastMonth)) {
            nowDatStr = "上月";
        } else {
            nowDatStr = startDatStr;
        }
        return nowDatStr;
    }

    @Override
    protected void initListener() {
        setOnClick(rl_history_back_btn);
        setOnClick(rl_title_menu);
        setOnClick(rl_history_add_btn);
        setOnClick(tv_record_month);
        setOnClick(tv_record_week);
    }

    /**
     * The week and month tabs only flip isWeekClick and call initRecord, so they regroup the
     * cached response rather than request again once one has arrived.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.rl_history_back_btn:
                onBack();
                break;
            case R.id.rl_title_menu:
                showTypeMenuPopup();
                break;
            case R.id.rl_history_add_btn:
                showAddRecordPopup();
                break;
            case R.id.tv_record_week:
                isWeekClick = true;
                initRecord();
                break;
            case R.id.tv_record_month:
                isWeekClick = false;
                initRecord();
                break;
        }
    }

    /**
     * Results are only acted on when RESULT_OK; cancelled screens leave the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // Request code 100 is used when launching ManuallyAddActivity from the add popup;
                // a successful add refetches the full history.
                case 100:
                    queryHistoryRecord();
                    break;
                // Request code 123 comes from the CorrectRunType launch in the row's type icon.
                // Only the one row is patched in place: missing extras default to position 0 and
                // runType 9, and the cached responseData is not changed, so a later tab or filter
                // change shows the server's stored type until the next fetch.
                case 123:
                    if (data != null) {
                        int itemPosition = data.getIntExtra("ItemPosition", 0);
                        int runType = data.getIntExtra("RunType", 9);
                        LogUtils.d(TAG, "onActivityResult--itemPosition:" + itemPosition + "--runType:" + runType);
                        mAdapter.updateItem(itemPosition, runType);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Refreshes the user's profile after a deletion. lastUpdateTime "0" is sent with the base
     * parameters; on success the returned lastUpdateTime is saved to SharedPreferences and
     * AppConfig, and the same value object is parsed by Gson into both SelfInfo and UserBasicInfo
     * and written through RealmUtils. A false success flag or a JSON error is only logged.
     */
    private void getUserInfo() {
        LoadingDialogUtils.showLoadingDialog(mContext);

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("lastUpdateTime", "0");

        LogUtils.d(TAG, "getUserInfo--requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/getInfo", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "getUserInfo--response:" + responseData.toString());
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject result = new JSONObject(responseData.getResponseBody());
                    if (result.optBoolean("success")) {
                        JSONObject value = result.optJSONObject("value");
                        long lastUpdateTime = value.optLong("lastUpdateTime", 0);
                        SPUtils.put(mContext, "sp_user_lastUpdateTime", lastUpdateTime);
                        AppConfig.USER_LASTUPDATETIME = lastUpdateTime;
                        Gson gson = new Gson();
                        SelfInfo selfInfo = gson.fromJson(String.valueOf(value), SelfInfo.class);
                        UserBasicInfo userBasicInfo = gson.fromJson(String.valueOf(value), UserBasicInfo.class);
                        RealmUtils.copyOrUpdateSelfInfo(selfInfo);
                        RealmUtils.copyOrUpdateUserBasicInfo(userBasicInfo);

                    } else {
                        LogUtils.d(TAG, "getUserInfo--success:false");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "getUserInfo--JSONException:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getUserInfo--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Shows the record-type menu centred below the title and binds all ten filter entries to
     * popupClickListener. The window is dimmed to 0.7 alpha while the menu is open and the dismiss
     * listener restores 1.0.
     */
    private void showTypeMenuPopup() {
        View view = View.inflate(mContext, R.layout.popup_history_record_menu, null);
        // The PopupWindow is created once and reused on later openings.
        if (recordTypeMenuPopup == null) {
            recordTypeMenuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        recordTypeMenuPopup.setFocusable(true);
        //设置背景透明度
        WindowManager.LayoutParams windowParams = this.getWindow().getAttributes();
        windowParams.alpha = 0.7f;
        this.getWindow().setAttributes(windowParams);

        recordTypeMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = HistoryRecordActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                HistoryRecordActivity.this.getWindow().setAttributes(lp);
            }
        });
        // Measuring with 0 for both specs asks for an unconstrained size, so the content's
        // measured width is known before the popup is shown.
        view.measure(0, 0);
        int popViewW = recordTypeMenuPopup.getContentView().getMeasuredWidth();
        recordTypeMenuPopup.getContentView().getMeasuredHeight();
        int[] location = new int[2];
        rl_title_menu.getLocationOnScreen(location);
        // x centres the popup under the menu button: with the button at 300 px and 100 px wide and
        // a 200 px wide popup, x = 300 + 50 - 100 = 250; y places it right under the button's
        // bottom edge.
        recordTypeMenuPopup.showAtLocation(rl_title_menu, Gravity.NO_GRAVITY, (int) ((location[0] + rl_title_menu.getWidth() / 2) - popViewW / 2), location[1] + rl_title_menu.getHeight());

        TextView tv_record_all = (TextView) view.findViewById(R.id.tv_record_all);
        TextView tv_record_run_walk = (TextView) view.findViewById(R.id.tv_record_run_walk);
        TextView tv_record_run = (TextView) view.findViewById(R.id.tv_record_run);
        TextView tv_record_walk = (TextView) view.findViewById(R.id.tv_record_walk);
        TextView tv_record_riding = (TextView) view.findViewById(R.id.tv_record_riding);
        TextView tv_record_climbing = (TextView) view.findViewById(R.id.tv_record_climbing);
        TextView tv_record_20km = (TextView) view.findViewById(R.id.tv_record_20km);
        TextView tv_record_40km = (TextView) view.findViewById(R.id.tv_record_40km);
        TextView tv_record_10km = (TextView) view.findViewById(R.id.tv_record_10km);
        TextView tv_record_other = (TextView) view.findViewById(R.id.tv_record_other);

        tv_record_all.setOnClickListener(popupClickListener);
        tv_record_run_walk.setOnClickListener(popupClickListener);
        tv_record_run.setOnClickListener(popupClickListener);
        tv_record_walk.setOnClickListener(popupClickListener);
        tv_record_riding.setOnClickListener(popupClickListener);
        tv_record_climbing.setOnClickListener(popupClickListener);
        tv_record_20km.setOnClickListener(popupClickListener);
        tv_record_40km.setOnClickListener(popupClickListener);
        tv_record_10km.setOnClickListener(popupClickListener);
        tv_record_other.setOnClickListener(popupClickListener);
    }

    /**
     * Shows the add-record popup anchored under the add button with a zoom animation, dimming the
     * window while it is open in the same way as the type menu; its only entry is the manual-add
     * item handled by popupClickListener.
     */
    private void showAddRecordPopup() {
        LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.popup_history_record_add, null);
        if (addRecordPopup == null) {
            addRecordPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        addRecordPopup.setFocusable(true);
        addRecordPopup.setAnimationStyle(R.style.popup_anim_style_zoom);
        //设置背景透明度

        WindowManager.LayoutParams windowParams = this.getWindow().getAttributes();
        windowParams.alpha = 0.7f;
        this.getWindow().setAttributes(windowParams);

        addRecordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = HistoryRecordActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                HistoryRecordActivity.this.getWindow().setAttributes(lp);
            }
        });

        // The x offset passed to showAsDropDown is the screen width minus the width the popup was
        // constructed with.
        int itemWidth = ScreenUtils.getScreenWidth();
        int popWidth = addRecordPopup.getWidth();
        TextView tv_add_record_manual = (TextView) layout.findViewById(R.id.tv_add_record_manual);
        tv_add_record_manual.setOnClickListener(popupClickListener);
        addRecordPopup.showAsDropDown(rl_history_add_btn, itemWidth - popWidth, 0, Gravity.BOTTOM);

    }

    /**
     * Shared by both popups: a filter entry sets recordType and the title text, then regroups
     * through initRecord; the manual-add entry opens ManuallyAddActivity for result 100 if the
     * intent resolves. Whichever popup is showing is dismissed afterwards, which also restores the
     * window alpha through its dismiss listener.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View popupView) {
            switch (popupView.getId()) {
                case R.id.tv_record_all:
                    recordType = "Type_All";
                    tv_title_type.setText("全部记录");
                    initRecord();
                    break;
                case R.id.tv_record_run_walk:
                    recordType = "Type_Run_Walk";
                    tv_title_type.setText("跑+走记录");
                    initRecord();
                    break;
                case R.id.tv_record_run:
                    recordType = "Type_Run";
                    tv_title_type.setText("跑步记录");
                    initRecord();
                    break;
                case R.id.tv_record_walk:
                    recordType = "Type_Walk";
                    tv_title_type.setText("走路记录");
                    initRecord();
                    break;
                case R.id.tv_record_riding:
                    recordType = "Type_Riding";
                    tv_title_type.setText("骑车记录");
                    initRecord();
                    break;
                case R.id.tv_record_climbing:
                    recordType = "Type_Climbing";
                    tv_title_type.setText("爬山/越野记录");
                    initRecord();
                    break;
                case R.id.tv_record_20km:
                    recordType = "Type_20km";
                    tv_title_type.setText("20公里+记录");
                    initRecord();
                    break;
                case R.id.tv_record_40km:
                    recordType = "Type_40km";
                    tv_title_type.setText("40公里+记录");
                    initRecord();
                    break;
                case R.id.tv_record_10km:
                    recordType = "Type_10km";
                    tv_title_type.setText("10公里+记录");
                    initRecord();
                    break;
                case R.id.tv_record_other:
                    recordType = "Type_Other";
                    tv_title_type.setText("其他记录");
                    initRecord();
                    break;
                case R.id.tv_add_record_manual:
                    Intent intent = new Intent();
                    intent.setClass(mContext, ManuallyAddActivity.class);
                    // The activity is started only when the package manager can resolve the
                    // intent; otherwise the tap does nothing beyond closing the popup.
                    if (HistoryRecordActivity.this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, 100);
                    }
                    break;

            }
            if (addRecordPopup != null) {
                if (addRecordPopup.isShowing()) {
                    addRecordPopup.dismiss();
                }
            }
            if (recordTypeMenuPopup != null) {
                if (recordTypeMenuPopup.isShowing()) {
                    recordTypeMenuPopup.dismiss();
                }
            }
        }
    };

    /**
     * 列表适配器
     */
    private class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private Context mContext;
        private int HUIPAO = 1000, OTHER = 2000;
        /**
         * Backing list of parsed record objects; rows read every field straight from these
         * JSONObjects, so a missing required field such as "source", "date", "time", "distance" or
         * "averagePace" throws in onBindViewHolder and the rest of that row's binding is skipped.
         */
        private List<JSONObject> mAdapterData = new ArrayList<>();

        public MyRecyclerViewAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            /**
             * 在这里进行对view初步处理
             */
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_record, parent, false);
            // Every row inflates item_history_record and becomes a HistoryRecordHolder; the
            // viewType is always 0.
            return new HistoryRecordHolder(view, viewType);
        }

        /**
         * Binds one record to a row: type icon, privacy icon, date, source and validation text,
         * duration, distance, pace and the run-power note, then attaches the tap, type-icon and
         * long-press actions. Listeners capture this bind's position and record values, so they
         * are recreated each time the row is bound.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            try {

                if (holder instanceof HistoryRecordHolder) {
                    HistoryRecordHolder history_holder = (HistoryRecordHolder) holder;
                    final String source = mAdapterData.get(position).getString("source");
                    final int runType = mAdapterData.get(position).optInt("runType");
                    // runType picks the icon: 0/1 run outdoor/indoor, 2/3 walk outdoor/indoor, 6/7
                    // swimming outdoor/indoor, 4 biking, 5 climbing, 8 vehicle, 17 rope skipping;
                    // any other value, including a missing one read as 0 by optInt, follows the
                    // same chain and unknown values get the generic icon.
                    if (runType == 0) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_run_outdoor);
                    } else if (runType == 2) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_walk_outdoor);
                    } else if (runType == 6) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_swimming_outdoor);
                    } else if (runType == 1) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_run_indoor);
                    } else if (runType == 3) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_walk_indoor);
                    } else if (runType == 7) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_swimming_indoor);
                    } else if (runType == 4) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_biking);
                    } else if (runType == 5) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_climbing);
                    } else if (runType == 8) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_vehicle);
                    }  else if (runType == 17) {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_rope_skipping);
                    } else {
                        history_holder.iv_runType.setImageResource(R.drawable.run_type_other);
                    }
                    history_holder.rl_runType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type correction is allowed only for one's own records: an empty or
                            // null targetId, or one equal to AppConfig.USER_ID, passes; runType 17
                            // also cannot be corrected.
                            if (targetId != null && !"".equals(targetId)) {
                                if (!(targetId.equalsIgnoreCase(AppConfig.USER_ID))) {
                                    return;
                                }
                            }
                            if(runType == 17) {
                                return;
                            }
                            String runId = mAdapterData.get(position).optString("id");
                            Intent intent = new Intent(HistoryRecordActivity.this, CorrectRunType.class);
                            intent.putExtra("ItemPosition", position);
                            intent.putExtra("Source", source);
                            intent.putExtra("RunType", runType);
                            intent.putExtra("RunId", runId);
                            // The result comes back to onActivityResult with request code 123,
                            // carrying ItemPosition and RunType to patch this row.
                            if (HistoryRecordActivity.this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                startActivityForResult(intent, 123);
                            }
                        }
                    });
                    // openLevel 0 hides the privacy icon, 5 and 10 show two different icons; any
                    // other value leaves the icon as it was from the row's previous binding.
                    int checkLevel = mAdapterData.get(position).optInt("openLevel", 0);

                    if (checkLevel == 0) {
                        history_holder.iv_run_secret.setVisibility(View.GONE);
                    } else if (checkLevel == 5) {
                        history_holder.iv_run_secret.setVisibility(View.VISIBLE);
                        history_holder.iv_run_secret.setImageDrawable(SkinUtils.getDrawable(mContext, R.drawable.svg_run_privacy_coach));

                    } else if (checkLevel == 10) {

                        history_holder.iv_run_secret.setVisibility(View.VISIBLE);
                        history_holder.iv_run_secret.setImageDrawable(SkinUtils.getDrawable(mContext, R.drawable.svg_run_private_self));

                    }
                    // The date line is the timestamp formatted as weekday, day and time, followed
                    // by ", type" only when the record has a non-empty type.
                    String type = mAdapterData.get(position).optString("type", "");
                    history_holder.tv_date.setText(String.format(Utils.setDateFormat(mAdapterData.get(position).getLong("date"), "EE, dd日 HH:mm") + ("".equals(type) ? "" : "," + type)));

                    String source_msg = "";
                    // A missing invalid field reads as 2. Values 0 to 3 map to the four status
                    // texts; anything else leaves the status empty.
                    int invalid = mAdapterData.get(position).optInt("invalid", 2);
                    if (invalid == 0) {
                        source_msg = "判定有效";
                    } else if (invalid == 1) {
                        source_msg = "初判无效";
                    } else if (invalid == 2) {
                        source_msg = "申请判定中";
                    } else if (invalid == 3) {
                        source_msg = "判定无效";
                    }
                    // Records from this app (empty source, "HuiPao" or "会跑") show no text when
                    // valid and only the status otherwise; self-edited records get a self-upload
                    // prefix, and any other source is named before the status.
                    if ("".equals(source) || "HuiPao".equals(source) || "会跑".equals(source)) {
                        history_holder.tv_source.setText(invalid == 0 ? "" : source_msg);
                    } else if ("SelfEditing".equals(source)) {
                        history_holder.tv_source.setText("自上传数据，".concat(source_msg));
                    } else {
                        history_holder.tv_source.setText("来自:" + source + "，" + source_msg);
                    }
                    int seconds = mAdapterData.get(position).getInt("time");
                    history_holder.tv_item_time.setText(Utils.secondsToString(seconds));
                    // Distance is kept as a double for both the display and the long-press delete
                    // label; in mile style it is scaled by 1000/1609.344 and the unit label
                    // switched.
                    final double distance = mAdapterData.get(position).getDouble("distance");
                    if (AppConfig.SELFINFO.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                        history_holder.tv_run_distance_value.setText(Utils.getHistoryLength(distance * 1000 / 1609.344));
                        history_holder.tv_run_distance.setText("英里");
                    } else {
                        history_holder.tv_run_distance_value.setText(Utils.getHistoryLength(distance));
                    }
                    // An empty averagePace string is treated as 0; a non-numeric one throws
                    // NumberFormatException, which the JSONException catch does not handle.
                    double pace;
                    String strPace = mAdapterData.get(position).getString("averagePace");
                    if (("").equals(strPace)) {
                        pace = 0;
                    } else {
                        pace = Double.parseDouble(strPace);
                    }
                    // Swimming types 6 and 7 convert pace with swimPace regardless of the distance
                    // style; other types use milePace in mile style or the raw pace otherwise.
                    if (runType == 6 || runType == 7) {
                        history_holder.tv_item_pace.setText(Utils.secondsToPace(Utils.swimPace(pace)));
                    } else {
                        if (AppConfig.SELFINFO.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                            history_holder.tv_item_pace.setText(Utils.secondsToPace(Utils.milePace(pace)));
                        } else {
                            history_holder.tv_item_pace.setText(Utils.secondsToPace(pace));
                        }
                    }
                    // optString gives an empty string when inModel is missing, so the equals check
                    // below cannot hit a null.
                    String inModel = mAdapterData.get(position).optString("inModel");
                    LogUtils.d(TAG, "position:" + position + "--inModel:" + inModel);
                    //inModel字段，10的时候不计入跑力
                    if (inModel.equals("10")) {
                        history_holder.tv_inmodel_show.setVisibility(View.VISIBLE);
                        history_holder.tv_inmodel_show.setText("不计入"+getResources().getString(R.string.run_power_name)+"计算");
                    } else {
                        history_holder.tv_inmodel_show.setVisibility(View.GONE);
                    }


                    // Self-edited records open ManuallyAddActivity for editing; all other records
                    // open the ResultActivity detail screen.
                    if (!"SelfEditing".equals(source)) {
                        history_holder.itemView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                /*
                                跳转到运动详情界面
                                */
                                LogUtils.i(TAG, "onClick--position:" + position + "--item:" + mAdapterData.get(position).toString());
                                Intent intent = new Intent(mContext, ResultActivity.class);
                                String id = mAdapterData.get(position).optString("id");
                                LogUtils.i(TAG, "onClick:" + id);
                                // runType is read as a double with -1 when missing and passed as
                                // the "type" extra.
                                double type = mAdapterData.get(position).optDouble("runType", -1);
                                intent.putExtra(AppConfig.ID_KEY, id);
                                // The default from value sends "RunDetail";
                                // "ContactsDetailsActivity" sends "FriendRunDetail"; any other
                                // launcher sends no action extra at all.
                                if (from != null && !from.equals("HistoryRecordActivity")) {
                                    if (from.equals("ContactsDetailsActivity")) {
                                        intent.putExtra(AppConfig.ACTION_KEY, "FriendRunDetail");
                                    }
                                } else {
                                    intent.putExtra(AppConfig.ACTION_KEY, "RunDetail");
                                }
                                intent.putExtra("type", type);
                                intent.putExtra("UserId",targetId);
                                startActivity(intent);
                            }
                        });
                    } else {
                        history_holder.itemView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                /*
                                跳转到编辑历史记录界面
                                */
                                LogUtils.i(TAG, "onClick--position:" + position + "--item:" + mAdapterData.get(position).toString());
                                // Editing is started without a result code, so a change made there
                                // shows up through the onResume refetch rather than
                                // onActivityResult.
                                Intent intent = new Intent(mContext, ManuallyAddActivity.class);
                                String id = mAdapterData.get(position).optString("id");
                                intent.putExtra(AppConfig.ID_KEY, id);
                                startActivity(intent);
                            }
                        });
                    }

                    // A long press always consumes the event and asks to delete, passing the
                    // distance label in the current unit for the confirmation text.
                    history_holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {

                            if (AppConfig.SELFINFO.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                                deleteHistoryRecordItem(position, Utils.getHistoryLength(distance * 1000 / 1609.344)+"mile");
                            } else {
                                deleteHistoryRecordItem(position, Utils.getHistoryLength(distance)+"公里");
                            }
                            return true;
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        @Override
        public int getItemViewType(int position) {
            mAdapterData.get(position).optString("source");
            return 0;
        }


        /**
         * After the single-item removal, notifyDataSetChanged rebinds every row so the position
         * captured in each row's listeners matches the shortened list.
         */
        protected void remove(int position) {
            mAdapterData.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }

        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        private void addAll(List<JSONObject> list) {
            mAdapterData.addAll(mAdapterData.size(), list);
            notifyItemRangeInserted(mAdapterData.size(), list.size());
        }

        /**
         * Replaces the whole list and redraws; used by processingData after every regrouping.
         */
        private void changedAll(List<JSONObject> list) {
            mAdapterData.clear();
            mAdapterData.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Writes the new runType into the row's JSONObject and redraws that row only; a
         * JSONException from put is just logged.
         */
        public void updateItem(int position, int runType) {
            try {
                mAdapterData.get(position).put("runType", runType);
                notifyItemChanged(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private class HistoryRecordHolder extends RecyclerView.ViewHolder {

            TextView tv_inmodel_show;
            RelativeLayout rl_runType;
            ImageView iv_run_secret;
            ImageView iv_runType;
            TextView tv_date, tv_source, tv_item_time, tv_item_pace, tv_run_distance;
            BaseTextView tv_run_distance_value;

            /**
             * Looks up every view a row needs from item_history_record; the type argument is not
             * read here.
             */
            public HistoryRecordHolder(View itemView, int type) {
                super(itemView);
                tv_inmodel_show = itemView.findViewById(R.id.tv_inmodel_show);
                rl_runType = (RelativeLayout) itemView.findViewById(R.id.rl_runType);
                iv_run_secret = (ImageView) itemView.findViewById(R.id.iv_run_secret);
                iv_runType = (ImageView) itemView.findViewById(R.id.iv_runType);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_source = (TextView) itemView.findViewById(R.id.tv_source);
                tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
                tv_item_pace = (TextView) itemView.findViewById(R.id.tv_item_pace);
                tv_run_distance = (TextView) itemView.findViewById(R.id.tv_run_distance);
                tv_run_distance_value = (BaseTextView) itemView.findViewById(R.id.tv_run_distance_value);
            }
        }

        private class OtherRecordHolder extends RecyclerView.ViewHolder {

            RelativeLayout rl_runType;
            ImageView iv_run_secret;
            ImageView iv_runType;
            TextView tv_date, tv_source, tv_item_time, tv_item_pace, tv_run_distance;
            BaseTextView tv_run_distance_value;

            public OtherRecordHolder(View itemView) {
                super(itemView);

                rl_runType = (RelativeLayout) itemView.findViewById(R.id.rl_runType);
                iv_run_secret = (ImageView) itemView.findViewById(R.id.iv_run_secret);
                iv_runType = (ImageView) itemView.findViewById(R.id.iv_runType);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_source = (TextView) itemView.findViewById(R.id.tv_source);
                tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
                tv_item_pace = (TextView) itemView.findViewById(R.id.tv_item_pace);
                tv_run_distance = (TextView) itemView.findViewById(R.id.tv_run_distance);
                tv_run_distance_value = (BaseTextView) itemView.findViewById(R.id.tv_run_distance_value);

            }

        }

        /**
         * Confirms and performs deletion of one record. The same ownership check as type
         * correction applies before any dialog appears. Confirming posts the record id to the
         * server; on a response the local RunDataBean with that runId is deleted in an async Realm
         * transaction, and the list and user info are fetched again. A request error is only
         * logged, and the list is left as it was.
         */
        private void deleteHistoryRecordItem(final int position, String distance) {
            // The id is read before the ownership check and captured by the confirm listener, so
            // the record deleted is the one at this position when the dialog opened.
            final String id = mAdapterData.get(position).optString("id");
            if (targetId != null && !"".equals(targetId)) {
                if (!(targetId.equalsIgnoreCase(AppConfig.USER_ID))) {
                    return;
                }
            }
            BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);
            builder.setTitle("删除跑步记录提示(" + distance + ")\n跑步记录删除后，将无法恢复！确定要删除吗？", 0xff666666);
            builder.addOption("删除", 0xffff5c38, new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    Map<String, String> requestParams = Utils.getBaseParams();
                    requestParams.put("id", id);
                    LogUtils.d(TAG, "deleteHistoryRecordItem--requestParams:" + requestParams.toString());
                    new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/stepCalculation/deleteUserRunRawDataById", requestParams, new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData responseData) {
                            LogUtils.d(TAG, "deleteHistoryRecordItem--response:" + responseData.toString());
                            Utils.toastMessage(mContext, "跑步记录删除成功");
                            // A separate Realm instance is opened for the async transaction and
                            // closed in both its success and error callbacks, independent of the
                            // activity's mRealm.
                            final Realm tempDelRealm = Realm.getDefaultInstance();
                            tempDelRealm.executeTransactionAsync(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Local runs are matched by runId equal to the server record's
                                    // id; when none matches nothing is deleted.
                                    RunDataBean runDataBean = realm.where(RunDataBean.class).equalTo("runId", id).findFirst();
                                    if (runDataBean != null) {
                                        runDataBean.deleteFromRealm();
                                    }
                                }
                            }, new Realm.Transaction.OnSuccess() {
                                @Override
                                public void onSuccess() {
                                    LogUtils.i(TAG, "deleteHistoryRecordItem--realm--onSuccess");
                                    tempDelRealm.close();
                                }
                            }, new Realm.Transaction.OnError() {
                                @Override
                                public void onError(Throwable error) {
                                    LogUtils.i(TAG, "deleteHistoryRecordItem--realm--error:" + error.getMessage());
                                    tempDelRealm.close();
                                }
                            });

                            // Refetching rebuilds headers and totals from the server, so group
                            // sums reflect the deletion rather than only removing a row.
                            queryHistoryRecord();
                            getUserInfo();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(IOException error) {
                            LogUtils.d(TAG, "deleteHistoryRecordItem--error:" + error.getMessage());
                        }
                    });
                }
            });
            builder.setCanceledOnTouchOutside(true).create().show();
        }

    }

    /**
     * Every resume requests the full history again, replacing the cached response; this also picks
     * up edits made in screens started without a result code.
     */
    @Override
    protected void onResume() {
        queryHistoryRecord();
        super.onResume();
    }
}
