/*
 * Base for the group display models. It stores the target view group, the bean list and the
 * activity, which subclasses read through getters inside fromInfoModelBeansToView. It also
 * provides solveUrl, which turns a bean's image field into a loadable url. The setters only
 * replace the stored references and do not touch views already returned.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.utils.LogUtils;

import java.util.List;

/**
 * 类说明：(组展示模式)的通用字段
 */
public abstract class GroupDisplayModeModel {
    /**
     * Implementations inflate a new view with the stored view group as parent, without attaching
     * it, and return it for the caller to add.
     */
    public abstract View fromInfoModelBeansToView();

    private ViewGroup viewGroup;
    private Activity context;
    private List<RecommendInfoModelBean> recommendInfoModelBeans;

    public GroupDisplayModeModel(ViewGroup toAddViewGroup, List<RecommendInfoModelBean> recommendInfoModelBeans, Activity context) {
        this.viewGroup = toAddViewGroup;
        this.recommendInfoModelBeans = recommendInfoModelBeans;
        this.context = context;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public List<RecommendInfoModelBean> getRecommendInfoModelBeans() {
        return recommendInfoModelBeans;
    }

    public void setRecommendInfoModelBeans(List<RecommendInfoModelBean> recommendInfoModelBeans) {
        this.recommendInfoModelBeans = recommendInfoModelBeans;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * Urls starting with "http", and the empty string, are returned unchanged and logged. Anything
     * else gets ServerUrl.BASE_URL prepended, so "img/1.png" becomes BASE_URL + "img/1.png". A
     * null url throws NullPointerException at startsWith.
     */
    public String solveUrl(String url) {
        if (url.startsWith("http") || url.equals("")) {
            LogUtils.d("GroupDisplayModeModel", "solveUrl:" + url);
        } else {
            url = ServerUrl.BASE_URL + url;
        }
        return url;
    }

}
