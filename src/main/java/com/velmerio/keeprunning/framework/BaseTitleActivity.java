/*
 * Base screen that supplies a shared title bar and a content slot. onCreate inflates
 * activity_base_title and places the subclass's setContView result into fl_cont. Then, unless
 * APP_STATUS is -1 outside SplashActivity, it runs initMapView, initView, initListener and
 * initData in that order. initView binds the title-bar views. Clicks reach subclasses by two
 * routes: the back button goes through onClick with a plain listener, and the other four buttons
 * go through a guarded listener that maps each to its hook. Every other id goes to processClick.
 */
package com.velmerio.keeprunning.framework;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.SplashActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.listener.AvoidDoubleClickListener;
import com.velmerio.keeprunning.utils.LogUtils;

public abstract class BaseTitleActivity extends BasePermissionActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private Context mContext = this;
    /**
     * Created in onCreate right after setContentView, so findView must not be called before that
     * point.
     */
    private SparseArray<View> mViews;

    private TextView tv_title;
    protected TextView tv_submit;
    protected RelativeLayout rl_more_choose_btn;
    protected RelativeLayout rl_add_btn;
    private RelativeLayout rl_back_btn;
    private RelativeLayout rl_setting_btn;
    private RelativeLayout rl_include_head;
    private FrameLayout fl_cont;
    private View contView;
    /**
     * Guards the submit, more, setting and add buttons. Ids not listed fall through to
     * processClick, so subclasses can register their own views with setNoDoubleClick too.
     */
    private final AvoidDoubleClickListener avoidDoubleClickListener = new AvoidDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.rl_add_btn:
                    onShowAdd();
                    break;
                case R.id.rl_more_choose_btn:
                    onMoreChoose();
                    break;
                case R.id.rl_setting_btn:
                    onSetting();
                    break;
                case R.id.tv_submit:
                    onSubmit();
                    break;
                default:
                    processClick(v);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_title);

        mViews = new SparseArray<>();
        rl_include_head = findView(R.id.rl_include_head);
        fl_cont = findView(R.id.fl_cont);

        // The subclass builds its content before any init hook runs. Returning null leaves
        // whatever fl_cont already holds from the layout.
        contView = setContView();

        if (contView != null) {
            fl_cont.removeAllViews();
            fl_cont.addView(contView);
        }

        if (!(mContext instanceof SplashActivity)) {
            // 检查应用状态（可能被系统回收后重启）
            LogUtils.e(TAG, "BasePermissionActivity--APP_STATUS:" + AppConfig.APP_STATUS);
            // When this return is taken, initView never runs. The title fields then stay null, and
            // setTitle or the isShow methods would throw.
            if (AppConfig.APP_STATUS == -1) {
                // 可能应用被系统回收后重启
                return; // 直接返回，不再继续初始化
            }
        }
        // The order matters because initView binds the title views that initListener and initData
        // may use.
        initMapView(savedInstanceState);

        initView();

        initListener();

        initData();


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void initMapView(Bundle savedInstanceState) {}

    protected void initView() {
        tv_title = findView(R.id.tv_title);
        rl_back_btn = findView(R.id.rl_back_btn);
        tv_submit = findView(R.id.tv_submit);
        rl_more_choose_btn = findView(R.id.rl_more_choose_btn);
        rl_setting_btn = findView(R.id.rl_setting_btn);
        rl_add_btn = findView(R.id.rl_add_btn);
        // The back button uses the plain listener, so onClick sends it to onBack without the
        // double-click guard.
        setOnClick(rl_back_btn);
        setNoDoubleClick(tv_submit);
        setNoDoubleClick(rl_more_choose_btn);
        setNoDoubleClick(rl_setting_btn);
        setNoDoubleClick(rl_add_btn);
    }

    /**
     * For example, the first findView(R.id.tv_title) calls findViewById and stores the result, and
     * later calls return the stored view. A null result is stored too, but get then returns null
     * again, so the view is looked up anew. The cast is unchecked, so a wrong target type fails at
     * the caller's assignment.
     */
    public <E extends View> E findView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (E) view;
    }

    protected void setTitle(String title) {
        // Needs initView to have bound tv_title first.
        tv_title.setText(title);
    }

    protected void isShowAdd(boolean isShow) {
        if (isShow) {
            rl_add_btn.setVisibility(View.VISIBLE);
        } else {
            rl_add_btn.setVisibility(View.GONE);
        }
    }

    protected void isShowBack(boolean isShow) {
        if (isShow) {
            rl_back_btn.setVisibility(View.VISIBLE);
        } else {
            rl_back_btn.setVisibility(View.GONE);
        }
    }

    protected void isShowSubmit(boolean isShow) {
        if (isShow) {
            tv_submit.setVisibility(View.VISIBLE);
        } else {
            tv_submit.setVisibility(View.GONE);
        }
    }

    protected void isShowMoreChoose(boolean isShow) {
        if (isShow) {
            rl_more_choose_btn.setVisibility(View.VISIBLE);
        } else {
            rl_more_choose_btn.setVisibility(View.GONE);
        }
    }

    protected void isShowSetting(boolean isShow) {
        if (isShow) {
            rl_setting_btn.setVisibility(View.VISIBLE);
        } else {
            rl_setting_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 直播
     */
    protected void onLiveTelecast() {
    }

    /**
     * 展示地图
     */
    protected void onShowMap() {
    }

    /**
     * 点击更多选择
     */
    protected void onMoreChoose() {
    }

    /**
     * 点击添加
     */
    protected void onShowAdd() {
    }

    /**
     * 点击提交
     */
    protected void onSubmit() {
    }

    /**
     * 点击设置
     */
    protected void onSetting() {
    }

    protected void isShowIncludeHead(boolean isShow) {
        if (isShow) {
            rl_include_head.setVisibility(View.VISIBLE);
        } else {
            rl_include_head.setVisibility(View.GONE);
        }
    }

    protected void setHeadBackgroundColor(int color) {
        rl_include_head.setBackgroundColor(color);
    }

    protected abstract View setContView();

    protected abstract void initListener();

    protected abstract void initData();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handed to onBack, and super.onKeyDown is not called for it.
            onBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onBack() {
        // Calls the parent class's onBackPressed directly, so an override of onBackPressed in a
        // subclass is not reached through this path.
        super.onBackPressed();
    }

    public abstract void processClick(View view);

    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }

    public <E extends View> void setNoDoubleClick(E view) {
        view.setOnClickListener(avoidDoubleClickListener);
    }

    @Override
    public void onClick(View v) {
        // Only views registered with setOnClick arrive here. The back button goes to onBack, and
        // any other view goes to processClick.
        int id = v.getId();
        if (id == R.id.rl_back_btn) {
            onBack();
        } else {
            processClick(v);
        }
    }
}
