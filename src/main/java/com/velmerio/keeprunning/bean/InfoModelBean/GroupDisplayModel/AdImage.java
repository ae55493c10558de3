/*
 * Builds one clickable ad image from the first bean of its list. fromInfoModelBeansToView inflates
 * item_adimage without attaching it and resolves the bean's image through solveUrl before Glide
 * loads it. The click handler either opens a detail screen on HomeActivity.instance or passes the
 * bean's action and id to ActionSolveUtils. The caller adds the returned view itself.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdImage extends GroupDisplayModeModel {

    private String TAG = "AdImage";

    /**
     * Same list that was given to the base class. The click handler reads this reference, so a
     * later setRecommendInfoModelBeans on the base class does not change which bean a tap resolves
     * to.
     */
    private List<RecommendInfoModelBean> mInfoModelBeans;

    private Context mContext;

    public AdImage(ViewGroup toAddViewGroup, List<RecommendInfoModelBean> recommendInfoModelBeans, Activity context) {
        super(toAddViewGroup, recommendInfoModelBeans, context);
        mInfoModelBeans = recommendInfoModelBeans;
        mContext = context;
    }

    public View fromInfoModelBeansToView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_adimage, getViewGroup(), false);
        ImageView iv_ad_image = (ImageView) view.findViewById(R.id.iv_ad_image);
        // Needs at least one bean, since get(0) on an empty list throws IndexOutOfBoundsException.
        // Any beans after the first are ignored.
        RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBeans().get(0);
        if (recommendInfoModelBean != null) {
            String imageUrl = solveUrl(recommendInfoModelBean.getImage());
            // The same drawable is used as the placeholder during loading and as the error image,
            // so a failed load looks like one still pending.
            Glide.with(getContext()).load(imageUrl)
                    .apply(new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error)).into(iv_ad_image);
        }

        iv_ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件处理
                RecommendInfoModelBean recommendInfoModelBean = mInfoModelBeans.get(0);
                LogUtils.d(TAG, "action:" + recommendInfoModelBean.getAction());
                // Only the action "XiaohuiShuo" with a title starting "小会说" opens the detail
                // screen. That action with any other title does nothing, and every other action
                // goes to ActionSolveUtils.
                if ("XiaohuiShuo".equals(recommendInfoModelBean.getAction())) {
                    if (recommendInfoModelBean.getTitle().startsWith("小会说")) {
                        HomeActivity.instance.showXiaoHuiShuoDetail(recommendInfoModelBean.getTitle(),recommendInfoModelBean.getImage());
                    }
                } else {
                    new ActionSolveUtils(getContext()).onClickRecommendItem(recommendInfoModelBean.getAction(), recommendInfoModelBean.getId());
                }
            }
        });
        return view;
    }
}
