package com.velmerio.keeprunning.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.MessageFragment;
import com.velmerio.keeprunning.aboveMine.CaptureActivity;
import com.velmerio.keeprunning.aboveMine.HossFragment;
import com.velmerio.keeprunning.aboveMine.MineFragment;
import com.velmerio.keeprunning.aboveMine.PeakMineFragment;
import com.velmerio.keeprunning.aboveMine.ShareBeautyImageActivity;
import com.velmerio.keeprunning.aboveRun.ResultActivity;
import com.velmerio.keeprunning.aboveRun.RunFragment;
import com.velmerio.keeprunning.aboveRun.RunNormalViewPagerFragment;
import com.velmerio.keeprunning.aboveRun.StartRunCheckedActivity;
import com.velmerio.keeprunning.aboveSchedule.NoteActivity;
import com.velmerio.keeprunning.aboveSchedule.TaskActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.jetpack.database.entity.EventAction;
import com.velmerio.keeprunning.jetpack.viewmodel.HomeComposeViewModel;
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.BuildTypeUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 主页：消息、首页、马场、个人中心四个页面（HuiPaoPage），底部导航切换。
 * 启动页、登录、注册传入的跳转参数在这里处理；ActionSolveUtils 记下的 EventAction 也在这里执行。
 */
@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements View.OnClickListener {
    private static final String TAG = "HomeActivity";
    private static final String TAG_MESSAGE = "Tag_Message_Fragment";
    private static final String TAG_RUN = "Tag_Run_Fragment";
    private static final String TAG_HOSS = "Tag_Hoss_Fragment";
    private static final String TAG_MINE = "Tag_Mine_Fragment";
    /**
     * 扫一扫
     */
    public static final int MSG_SCAN = 504;

    public static HomeActivity instance;

    /**
     * 鞋子管理页绑定了新跑鞋后置为true
     */
    public boolean isShowShoeDialog = false;
    public TextView tv_unread_count_mine;
    public Handler mHomeHandler;

    private HomeViewModel homeViewModel;
    private HuiPaoPage currentPage;
    private final Map<HuiPaoPage, TextView> tabs = new HashMap<>();
    /**
     * 首页当前显示的日程页，EventAction 刷新数据时用
     */
    private Fragment currentPagerFragment;
    private int currentPagerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        instance = this;
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // 首页的 CRM 卡片要马场 token：进入主页时取一次，拿到后即加载卡片数据
        homeViewModel.getHossTokenRequestServer();
        // 马场页的 Hoss token：取到后 HossFragment 加载任务页
        new ViewModelProvider(this).get(HomeComposeViewModel.class).getHossTokenRequestServer();

        tv_unread_count_mine = findViewById(R.id.tv_unread_count_mine);
        tabs.put(HuiPaoPage.MESSAGE_PAGE, (TextView) findViewById(R.id.tv_tab_message));
        tabs.put(HuiPaoPage.HOME_PAGE, (TextView) findViewById(R.id.tv_tab_home));
        tabs.put(HuiPaoPage.HOSS_PAGE, (TextView) findViewById(R.id.tv_tab_hoss));
        tabs.put(HuiPaoPage.MINE_PAGE, (TextView) findViewById(R.id.tv_tab_mine));
        for (TextView tab : tabs.values()) {
            tab.setOnClickListener(this);
        }

        mHomeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_SCAN) {
                    openScan();
                }
            }
        };

        showPage(HuiPaoPage.HOME_PAGE);

        // ActionSolveUtils 把需要在主页处理的动作存为 EventAction
        VelmerioApplication.appDatabase.eventActionDao().getEventAction().observe(this, eventAction -> {
            if (eventAction != null) {
                VelmerioApplication.appDatabase.eventActionDao().deleteAllEventAction();
                solveEventAction(eventAction);
            }
        });
        homeViewModel.getReturnToHome().observe(this, back -> {
            if (back != null && back) {
                showPage(HuiPaoPage.HOME_PAGE);
            }
        });

        if (savedInstanceState == null) {
            solveIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        solveIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 日程、任务、好友、结果和马场页改动后置 IS_UPDATE_RECOMMEND：回到主页时重新加载首页
        if (AppConfig.IS_UPDATE_RECOMMEND) {
            AppConfig.IS_UPDATE_RECOMMEND = false;
            if (currentPagerFragment instanceof RunNormalViewPagerFragment) {
                ((RunNormalViewPagerFragment) currentPagerFragment).queryRecommend(false);
            }
        }
        // 跑步圈的最新评论：我页和跑步圈的未读条数、未读消息页都读 UNREADNEWS_RUNCIRCLE_ARRAY
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + ServerUrl.NEWEST_COMMENTS, Utils.getBaseParams(), (ResponseData response) -> {
            try {
                AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY = NullableJSONObjectUtils.getJSONArray(new JSONObject(response.getResponseBody()), "value");
            } catch (JSONException e) {
                LogUtils.e(TAG, "queryNewestComments--" + e.getMessage());
            }
        }, error -> LogUtils.d(TAG, "queryNewestComments--error:" + error.getMessage()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_message) {
            showPage(HuiPaoPage.MESSAGE_PAGE);
        } else if (id == R.id.tv_tab_home) {
            showPage(HuiPaoPage.HOME_PAGE);
        } else if (id == R.id.tv_tab_hoss) {
            showPage(HuiPaoPage.HOSS_PAGE);
        } else if (id == R.id.tv_tab_mine) {
            showPage(HuiPaoPage.MINE_PAGE);
        }
    }

    /**
     * 启动页、登录、注册带来的参数：分享链接的动作、FIT 文件、桌面快捷方式
     */
    private void solveIntent(Intent intent) {
        String actionType = intent.getStringExtra("Action_Type");
        String actionId = intent.getStringExtra("Action_Id");
        String sourceUserId = intent.getStringExtra("SourceUserId");
        String uploadFitFileUri = intent.getStringExtra("Upload_FitFile_Uri");
        String zhenZhiToken = intent.getStringExtra("zhenZhiToken");
        LogUtils.d(TAG, "solveIntent--Action_Type:" + actionType + "--Action_Id:" + actionId
                + "--shortCut:" + intent.getStringExtra("shortCut")
                + "--StartActivity_From:" + intent.getStringExtra("StartActivity_From"));
        if (zhenZhiToken != null) {
            actionType = "GetSleepDate";
            actionId = zhenZhiToken;
        }
        if (actionType != null && !"".equals(actionType)) {
            new ActionSolveUtils(this).onClickRecommendItem(actionType, actionId, sourceUserId == null ? "" : sourceUserId);
        } else if (uploadFitFileUri != null && !"".equals(uploadFitFileUri)) {
            uploadRunFitFile(uploadFitFileUri);
        }
    }

    private void showPage(HuiPaoPage page) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (HuiPaoPage p : HuiPaoPage.values()) {
            Fragment f = fm.findFragmentByTag(tagOf(p));
            if (p == page) {
                if (f == null) {
                    ft.add(R.id.fl_home_container, newPage(p), tagOf(p));
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commitNow();
        currentPage = page;
        for (Map.Entry<HuiPaoPage, TextView> tab : tabs.entrySet()) {
            boolean selected = tab.getKey() == page;
            tab.getValue().setSelected(selected);
            tab.getValue().setTextColor(getColor(selected ? R.color.mainColor : R.color.home_tab_normal));
        }
    }

    private static String tagOf(HuiPaoPage page) {
        switch (page) {
            case MESSAGE_PAGE:
                return TAG_MESSAGE;
            case HOSS_PAGE:
                return TAG_HOSS;
            case MINE_PAGE:
                return TAG_MINE;
            default:
                return TAG_RUN;
        }
    }

    private static Fragment newPage(HuiPaoPage page) {
        switch (page) {
            case MESSAGE_PAGE:
                return new MessageFragment();
            case HOSS_PAGE:
                return new HossFragment();
            case MINE_PAGE:
                return BuildTypeUtils.isPeak() ? new PeakMineFragment() : new MineFragment();
            default:
                return new RunFragment();
        }
    }

    /**
     * 首页日程页记下当前显示的页面
     */
    public void getFragmentInstance(Fragment fragment, int position) {
        currentPagerFragment = fragment;
        currentPagerPosition = position;
    }

    /**
     * 执行 ActionSolveUtils 存下的动作
     */
    private void solveEventAction(EventAction eventAction) {
        String action = eventAction.getActionType();
        String actionId = eventAction.getActionId();
        LogUtils.d(TAG, "solveEventAction--action:" + action + "--actionId:" + actionId);
        if (action == null) {
            return;
        }
        if (action.startsWith("Hoss") || action.startsWith("HOSS") || action.startsWith("Crm") || action.startsWith("CRM")) {
            showPage(HuiPaoPage.HOSS_PAGE);
            homeViewModel.getHossSolveActionBean().setValue(eventAction);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(AppConfig.ACTION_KEY, action);
        intent.putExtra(AppConfig.ID_KEY, actionId);
        switch (action) {
            case "Sport":
            case "MapSport":
            case "Challenge":
                intent.setClass(this, StartRunCheckedActivity.class);
                break;
            case "RunDetail":
            case "FriendRunDetail":
            case "SharedRunDetail":
                intent.setClass(this, ResultActivity.class);
                break;
            case "Note":
            case "DeleteNote":
            case "GiveNote":
            case "FriendNote":
                intent.setClass(this, NoteActivity.class);
                break;
            case "Task":
            case "FriendTask":
            case "NoInternetTask":
            case "GiveTask":
                intent.setClass(this, TaskActivity.class);
                break;
            case "UpdateCurrentData":
            case "RefreshData":
                showPage(HuiPaoPage.HOME_PAGE);
                if (currentPagerFragment instanceof RunNormalViewPagerFragment) {
                    ((RunNormalViewPagerFragment) currentPagerFragment).autoRefresh(true);
                }
                return;
            case "Status":
            case "Target":
            case "DeleteTask":
            case "Calendar":
            case "GoTo":
            case "QueryHonour":
            case "GetSleepDate":
                // ActionSolveUtils 把这些存为 EventAction，这里没有页面，交回去会再存一次
                LogUtils.d(TAG, "solveEventAction--no page for " + action);
                return;
            default:
                // 其余动作由 ActionSolveUtils 打开页面（peak 版的跑步圈它也存为 EventAction）
                if (!"HpCircle".equals(action) || !BuildTypeUtils.isPeak()) {
                    new ActionSolveUtils(this).onClickRecommendItem(action, actionId, eventAction.getParams());
                }
                return;
        }
        startActivity(intent);
    }

    /**
     * 扫一扫：相机权限，再打开扫码页
     */
    private void openScan() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                startActivity(new Intent(HomeActivity.this, CaptureActivity.class));
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                Utils.toastMessage(HomeActivity.this, "扫码需要您的摄像机权限哦:)");
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * 其他应用打开的 FIT 文件：复制到缓存后上传
     */
    public void uploadRunFitFile(String uri) {
        LogUtils.d(TAG, "uploadRunFitFile--uri:" + uri);
        File fitFile = new File(getCacheDir(), "upload.fit");
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
             OutputStream out = new FileOutputStream(fitFile)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            LogUtils.e(TAG, "uploadRunFitFile--" + e.getMessage());
            Utils.toastMessage(this, "文件读取失败");
            return;
        }
        Map<String, List<File>> files = new HashMap<>();
        List<File> fitFiles = new ArrayList<>();
        fitFiles.add(fitFile);
        files.put("file", fitFiles);
        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + ServerUrl.UPLOAD_FITFILE, Utils.getBaseParams(), files,
                (ResponseData response) -> {
                    try {
                        JSONObject result = new JSONObject(response.getResponseBody());
                        boolean success = NullableJSONObjectUtils.getBoolean(result, "success");
                        Utils.toastMessage(this, success ? "上传成功" : NullableJSONObjectUtils.getString(result, "message"));
                    } catch (JSONException e) {
                        Utils.toastMessage(this, "网络异常，请稍后再试");
                    }
                }, error -> Utils.toastMessage(this, "网络异常，请稍后再试"));
    }

    /**
     * 小会说：标题和图片，在短图分享页的小会说模式打开
     */
    public void showXiaoHuiShuoDetail(String title, String image) {
        Intent intent = new Intent(this, ShareBeautyImageActivity.class);
        intent.putExtra("detail", title);
        intent.putExtra("xhsUrl", image == null || image.isEmpty() || image.startsWith("http") ? image : ServerUrl.BASE_URL + image);
        startActivity(intent);
    }
}
