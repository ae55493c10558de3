/*
 * Builds one horizontal row of up to five icon-and-title buttons from a group's recommend items,
 * putting item i into slot i of a fixed layout. Each filled slot gets a Glide-loaded icon, the
 * item's title, and a click listener that passes the item's action and id to ActionSolveUtils. A
 * list of exactly four hides the fifth slot, and items past the fifth are skipped. Slots with no
 * item keep whatever the layout gives them.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * @function 处理一行的五个小按钮情况
 */
public class HButtons extends GroupDisplayModeModel {

    private String TAG = "HButtons";

    /**
     * Hands the parent group, the item list and the Activity to GroupDisplayModeModel, and
     * fromInfoModelBeansToView reads them back through getViewGroup, getRecommendInfoModelBeans
     * and getContext.
     */
    public HButtons(ViewGroup toAddViewGroup, List<RecommendInfoModelBean> recommendInfoModelBeans, Activity context) {
        super(toAddViewGroup, recommendInfoModelBeans, context);
    }


    /**
     * Inflates with attachToRoot false, so the returned row is not yet inside the parent group and
     * the caller must add it. The parent is passed only so the row's layout params are resolved
     * against it.
     */
    @Override
    public View fromInfoModelBeansToView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_h_button, getViewGroup(), false);
        List<RecommendInfoModelBean> recommendInfoModelBeans = getRecommendInfoModelBeans();
        RelativeLayout rlButton1 = inflate.findViewById(R.id.rl_h_button1);
        RelativeLayout rlButton2 = inflate.findViewById(R.id.rl_h_button2);
        RelativeLayout rlButton3 = inflate.findViewById(R.id.rl_h_button3);
        RelativeLayout rlButton4 = inflate.findViewById(R.id.rl_h_button4);
        RelativeLayout rlButton5 = inflate.findViewById(R.id.rl_h_button5);
        ImageView ivIcon1 = inflate.findViewById(R.id.iv_h_button_icon1);
        ImageView ivIcon2 = inflate.findViewById(R.id.iv_h_button_icon2);
        ImageView ivIcon3 = inflate.findViewById(R.id.iv_h_button_icon3);
        ImageView ivIcon4 = inflate.findViewById(R.id.iv_h_button_icon4);
        ImageView ivIcon5 = inflate.findViewById(R.id.iv_h_button_icon5);
        TextView tvTitle1 = inflate.findViewById(R.id.tv_h_button_icon_title1);
        TextView tvTitle2 = inflate.findViewById(R.id.tv_h_button_icon_title2);
        TextView tvTitle3 = inflate.findViewById(R.id.tv_h_button_icon_title3);
        TextView tvTitle4 = inflate.findViewById(R.id.tv_h_button_icon_title4);
        TextView tvTitle5 = inflate.findViewById(R.id.tv_h_button_icon_title5);
        // With exactly four items the fifth slot is made INVISIBLE rather than GONE, so it still
        // takes up its space and the four buttons keep the spacing of a five-item row. With three
        // or fewer items nothing is hidden here.
        if (recommendInfoModelBeans.size() == 4){
            rlButton5.setVisibility(View.INVISIBLE);
        }
        // The list position picks the slot. For a list of six, indices 0 to 4 fill slots 1 to 5,
        // and index 5 drops into the default branch.
        for (int i = 0; i < recommendInfoModelBeans.size(); i++) {
            RecommendInfoModelBean recommendInfoModelBean = recommendInfoModelBeans.get(i);
            // The image field goes through the base class's solveUrl before loading, and title,
            // action and id are kept as locals so the click listener below can capture them.
            String url = solveUrl(recommendInfoModelBean.getImage());
            String title = recommendInfoModelBean.getTitle();
            String action = recommendInfoModelBean.getAction();
            String id = recommendInfoModelBean.getId();
            // Each case repeats the same three steps for its own icon, title and container, so any
            // change to slot behaviour has to be made in all five cases.
            switch (i){
                case 0:
                    // The same drawable serves as placeholder and error image. The icon shows it
                    // while loading and keeps it if the url fails to load.
                    RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    // Glide loads asynchronously, so the icon may arrive after this method has
                    // already returned the row.
                    Glide.with(getContext()).load(url).apply(requestOptions).into(ivIcon1);
                    tvTitle1.setText(title);
                    // The listener is attached only when the container is not INVISIBLE. Only the
                    // fifth container is hidden by this method, so for this slot the result
                    // depends on the visibility set in the layout.
                    if (rlButton1.getVisibility() != View.INVISIBLE){
                        rlButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 根据action和appid判断跳转内容
                                 */
                                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                                // The captured action and id are used at tap time. A new
                                // ActionSolveUtils is created for each tap, and it chooses the
                                // destination from that pair.
                                actionSolveUtils.onClickRecommendItem(action,id);
                            }
                        });
                    }
                    break;
                case 1:
                    RequestOptions requestOptions2 = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    Glide.with(getContext()).load(url).apply(requestOptions2).into(ivIcon2);
                    tvTitle2.setText(title);
                    if (rlButton2.getVisibility() != View.INVISIBLE){
                        rlButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 根据action和appid判断跳转内容
                                 */
                                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                                actionSolveUtils.onClickRecommendItem(action,id);
                            }
                        });
                    }
                    break;
                case 2:
                    RequestOptions requestOptions3 = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    Glide.with(getContext()).load(url).apply(requestOptions3).into(ivIcon3);
                    tvTitle3.setText(title);
                    if (rlButton3.getVisibility() != View.INVISIBLE){
                        rlButton3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 根据action和appid判断跳转内容
                                 */
                                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                                actionSolveUtils.onClickRecommendItem(action,id);
                            }
                        });
                    }
                    break;
                case 3:
                    RequestOptions requestOptions4 = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    Glide.with(getContext()).load(url).apply(requestOptions4).into(ivIcon4);
                    tvTitle4.setText(title);
                    if (rlButton4.getVisibility() != View.INVISIBLE){
                        rlButton4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 根据action和appid判断跳转内容
                                 */
                                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                                actionSolveUtils.onClickRecommendItem(action,id);
                            }
                        });
                    }
                    break;
                case 4:
                    RequestOptions requestOptions5 = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    Glide.with(getContext()).load(url).apply(requestOptions5).into(ivIcon5);
                    tvTitle5.setText(title);
                    if (rlButton5.getVisibility() != View.INVISIBLE){
                        rlButton5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 根据action和appid判断跳转内容
                                 */
                                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                                actionSolveUtils.onClickRecommendItem(action,id);
                            }
                        });
                    }
                    break;
                    // Indices of 5 and above end here and produce nothing, so at most five items
                    // appear in the row.
                    default:
                        break;
            }
        }

        return inflate;
    }
}
