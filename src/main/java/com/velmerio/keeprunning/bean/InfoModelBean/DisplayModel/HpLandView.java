/*
 * Builds a card with a background image, a title and two text rows taken from the subtitle and
 * second subtitle. It has two separate tap targets, both routed through ActionSolveUtils. Tapping
 * the card runs the bean's action with its id, and tapping the consult icon runs the icon action
 * with the icon action id.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LogUtils;

public class HpLandView extends DisplayModeModel
{
    private String TAG = "HpLandView";

    public HpLandView(ViewGroup toAddViewGroup, RecommendInfoModelBean
            recommendInfoModelBean, Activity context)
    {
        super(toAddViewGroup, recommendInfoModelBean, context);
    }

    public View fromInfoModelBeansToView()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hplandview_home,
                getViewGroup(), false);

        ImageView hpLandViewBg = (ImageView) view.findViewById(R.id.iv_hp_land_bg);
        ImageView hpLandViewConsult = (ImageView) view.findViewById(R.id.iv_hplandView_consult);

        TextView hpLandViewTitle = (TextView) view.findViewById(R.id.tv_hp_land_title);
        TextView hpLandViewMoney = (TextView) view.findViewById(R.id.tv_hp_land_detail);
        TextView hpLandViewDistance = (TextView) view.findViewById(R.id.tv_hp_land_distance);
        final RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();

            String money = recommendInfoModelBean.getSubTitle();
            String distance = recommendInfoModelBean.getSubTitle2();
            String title = recommendInfoModelBean.getTitle();
            // The action values and the Activity are copied into final locals. This lets the
            // lambdas keep the values from bind time, even if setRecommendInfoModelBean later
            // replaces the bean.
            final String action = recommendInfoModelBean.getAction();
            final String id = recommendInfoModelBean.getId();
            final String iconAction = recommendInfoModelBean.getIconAction();
            final String iconActionId = recommendInfoModelBean.getIconActionId();
            final Activity context = getContext();
            String img = recommendInfoModelBean.getImage();

            // img must be non-null. It is resolved here and again inside
            // controlImageViewVisibility.
            img = solveUrl(img);
            LogUtils.d(TAG,"infoModel:"+recommendInfoModelBean.toString());
            controlImageViewVisibility(hpLandViewBg,img);
            controlTextViewVisibility(hpLandViewTitle,title);
            controlTextViewVisibility(hpLandViewDistance,distance);
            controlTextViewVisibility(hpLandViewMoney,money);


            // The whole inflated view gets the main action, so a tap anywhere outside a child with
            // its own listener opens the bean's action.
            view.setOnClickListener((View.OnClickListener)(v) -> {
                new ActionSolveUtils(context)
                        .onClickRecommendItem(action,id);
            });

            // The consult icon has its own listener, so a tap on it runs the icon action with the
            // icon action id instead of the card's action.
            hpLandViewConsult.setOnClickListener((View.OnClickListener)(v) -> {
                new ActionSolveUtils(context)
                        .onClickRecommendItem(iconAction,iconActionId);
            });

        return view;
    }
}
