/*
 * Renders a horizontal-list card with a title, subtitle and image from one recommendation bean,
 * and makes the whole card clickable. A click either opens a detail screen through
 * HomeActivity.instance or hands the bean's action and id to ActionSolveUtils.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LogUtils;

public class HListViewDefaultItem extends DisplayModeModel
{
    private String TAG = "HListViewDefaultItem";

    public HListViewDefaultItem(ViewGroup toAddViewGroup, RecommendInfoModelBean
            recommendInfoModelBean, Activity context)
    {
        super(toAddViewGroup, recommendInfoModelBean, context);
    }

    public View fromInfoModelBeansToView()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_h_listview,
                getViewGroup(), false);
        final RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();

            String title = recommendInfoModelBean.getTitle();
            String subTitle = recommendInfoModelBean.getSubTitle();
            String img = recommendInfoModelBean.getImage();
            TextView subTitleView = (TextView) view.findViewById(R.id.tv_h_listview_subtitle);
            TextView titleView = (TextView) view.findViewById(R.id.tv_h_listview_title);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_h_listview_img);

            // Relative image paths are prefixed here, and controlImageViewVisibility resolves the
            // value again. A value starting with "http" passes through both steps unchanged. img
            // must be non-null.
            if(!img.startsWith("http") && !img.equals(""))
            {
                img = ServerUrl.BASE_URL+img;
            }
            controlTextViewVisibility(subTitleView,subTitle);
            controlTextViewVisibility(titleView,title);
            controlImageViewVisibility(imageView,img);

            // The listener reads the final bean reference when the click happens, not when the
            // card is bound.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LogUtils.d(TAG,"action:"+recommendInfoModelBean.getAction());
                    // The constant is on the left, so a null action falls through to
                    // ActionSolveUtils. When the action matches but the title lacks the "小会说"
                    // prefix, the click does nothing. The detail screen receives the bean's raw
                    // image string, not the prefixed img.
                    if("XiaohuiShuo".equals(recommendInfoModelBean.getAction()))
                    {
                        if(recommendInfoModelBean.getTitle().startsWith("小会说"))
                            HomeActivity.instance.showXiaoHuiShuoDetail(recommendInfoModelBean.getTitle(),recommendInfoModelBean.getImage());
                    }else
                    new ActionSolveUtils(HListViewDefaultItem.this.getContext())
                            .onClickRecommendItem(recommendInfoModelBean.getAction(),recommendInfoModelBean.getId());
                }
            });

        return view;
    }
}
