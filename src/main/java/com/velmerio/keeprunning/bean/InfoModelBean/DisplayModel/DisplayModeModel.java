/*
 * Holds the shared state and helpers for card renderers that each turn one RecommendInfoModelBean
 * into an inflated view. A subclass is built with the parent ViewGroup, the bean and the host
 * Activity, and its fromInfoModelBeansToView reads them back through the getters. The helpers
 * resolve relative URLs against ServerUrl.BASE_URL. They also show or hide a TextView or ImageView
 * depending on whether its string is empty.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public abstract class DisplayModeModel
{
    /**
     * The implementations here inflate against getViewGroup() with attachToRoot false, so the
     * caller must add the returned view itself.
     */
    public abstract View fromInfoModelBeansToView();

    private ViewGroup viewGroup;
    private RecommendInfoModelBean recommendInfoModelBean;


    private Activity context;

    public DisplayModeModel(ViewGroup toAddViewGroup,RecommendInfoModelBean $recommendInfoModelBean,
                            Activity $context)
    {
        this.viewGroup = toAddViewGroup;
        this.recommendInfoModelBean = $recommendInfoModelBean;
        this.context = $context;
    }

    public ViewGroup getViewGroup()
    {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup)
    {
        this.viewGroup = viewGroup;
    }

    public RecommendInfoModelBean getRecommendInfoModelBean()
    {
        return recommendInfoModelBean;
    }

    public void setRecommendInfoModelBean(RecommendInfoModelBean recommendInfoModelBean)
    {
        this.recommendInfoModelBean = recommendInfoModelBean;
    }

    public Activity getContext()
    {
        return context;
    }

    public void setContext(Activity context)
    {
        this.context = context;
    }

    /**
     * url must be non-null. A non-empty value that does not start with "http" gets BASE_URL
     * prepended, so "img/a.png" becomes BASE_URL + "img/a.png". An empty string or an
     * "http"/"https" link comes back unchanged, and only that branch logs.
     */
    public static String solveUrl(String url)
    {
        if(!url.startsWith("http") && !url.equals(""))
            return ServerUrl.BASE_URL+url;
        else
            LogUtils.d("GroupDisplayModeModel","solveUrl:"+url);
            return url;
    }

    /**
     * Returns whether the view ended up visible. Empty content hides the view with GONE, so it
     * takes no layout space. content must be non-null.
     */
    public boolean controlTextViewVisibility(TextView textView, String content)
    {
        if(content.equals(""))
        {
            textView.setVisibility(View.GONE);
            return false;
        }
        else
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
            return true;
        }
    }

    /**
     * Works the same way, but the caller picks the hidden state, for example View.INVISIBLE to
     * keep the view's space in the layout.
     */
    public boolean controlTextViewVisibility(TextView textView, String content,int gone)
    {
        if(content.equals(""))
        {
            textView.setVisibility(gone);
            return false;
        }
        else
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
            return true;
        }
    }

    /**
     * Resolves the URL itself, so callers may pass a relative path. A non-empty result is loaded
     * by Glide, tied to the stored Activity, and the app icon shows while loading and on failure.
     */
    public boolean controlImageViewVisibility(ImageView imageView, String imgUrl)
    {
        imgUrl = solveUrl(imgUrl);
        if(imgUrl.equals(""))
        {
            imageView.setVisibility(View.GONE);
            return false;
        }
        else
        {
            imageView.setVisibility(View.VISIBLE);

            Glide.with(this.context).load(imgUrl)
                    .apply(
                            new RequestOptions()
                                    .error(R.mipmap.ic_app)
                                    .placeholder(R.mipmap.ic_app)
                    )
                    .into(imageView);
            return true;
        }
    }
}
