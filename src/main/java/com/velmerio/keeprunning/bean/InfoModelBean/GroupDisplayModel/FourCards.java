/*
 * Fills a fixed layout of four card slots from the bean list. fromInfoModelBeansToView inflates
 * item_four_cards and looks up each slot's title, subtitle, container and background views. It
 * then walks the beans with a counter i, so bean 0 fills slot 1, bean 1 fills slot 2, and so on.
 * Each filled slot gets its text, a click listener that passes the bean's action and id to
 * ActionSolveUtils, and a Glide-loaded background when the resolved url is non-empty. Beans after
 * the fourth are logged and not shown. With fewer than four beans, the remaining slots keep what
 * the layout defines and get no listener.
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
import com.velmerio.keeprunning.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 类说明：四宫格
 */
public class FourCards extends GroupDisplayModeModel {

    private String TAG = "FourCards";

    public FourCards(ViewGroup toAddViewGroup, List<RecommendInfoModelBean> recommendInfoModelBeans, Activity context) {
        super(toAddViewGroup, recommendInfoModelBeans, context);
    }

    public View fromInfoModelBeansToView() {


        // Inflated with the base view group as parent so layout parameters apply, but not
        // attached; the caller adds the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_four_cards, getViewGroup(), false);
        List<RecommendInfoModelBean> recommendInfoModelBeans = getRecommendInfoModelBeans();
        // All slot views are looked up once, before the loop. Each id must exist in
        // item_four_cards, or findViewById returns null and the later setText or
        // setOnClickListener call throws.
        TextView tv_fourcards_item_title_1 = (TextView) view.findViewById(R.id.tv_fourcards_item_title_1);
        TextView tv_fourcards_item_subtitle_1 = (TextView) view.findViewById(R.id.tv_fourcards_item_subtitle_1);
        TextView tv_fourcards_item_title_2 = (TextView) view.findViewById(R.id.tv_fourcards_item_title_2);
        TextView tv_fourcards_item_subtitle_2 = (TextView) view.findViewById(R.id.tv_fourcards_item_subtitle_2);
        TextView tv_fourcards_item_title_3 = (TextView) view.findViewById(R.id.tv_fourcards_item_title_3);
        TextView tv_fourcards_item_subtitle_3 = (TextView) view.findViewById(R.id.tv_fourcards_item_subtitle_3);
        TextView tv_fourcards_item_title_4 = (TextView) view.findViewById(R.id.tv_fourcards_item_title_4);
        TextView tv_fourcards_item_subtitle_4 = (TextView) view.findViewById(R.id.tv_fourcards_item_subtitle_4);
        RelativeLayout rl_fourcards_item_1 = (RelativeLayout) view.findViewById(R.id.rl_fourcards_item_1);
        RelativeLayout rl_fourcards_item_2 = (RelativeLayout) view.findViewById(R.id.rl_fourcards_item_2);
        RelativeLayout rl_fourcards_item_3 = (RelativeLayout) view.findViewById(R.id.rl_fourcards_item_3);
        RelativeLayout rl_fourcards_item_4 = (RelativeLayout) view.findViewById(R.id.rl_fourcards_item_4);
        ImageView iv_fourcards_item_background_1 = (ImageView) view.findViewById(R.id.iv_fourcards_item_background_1);
        ImageView iv_fourcards_item_background_2 = (ImageView) view.findViewById(R.id.iv_fourcards_item_background_2);
        ImageView iv_fourcards_item_background_3 = (ImageView) view.findViewById(R.id.iv_fourcards_item_background_3);
        ImageView iv_fourcards_item_background_4 = (ImageView) view.findViewById(R.id.iv_fourcards_item_background_4);
        // The counter, not anything in the bean, chooses the slot, so slot order follows list
        // order.
        int i = 0;
        for (RecommendInfoModelBean recommendInfoModelBean : recommendInfoModelBeans) {
            String title = recommendInfoModelBean.getTitle();
            String subTitle = recommendInfoModelBean.getSubTitle();
            // These are final so each anonymous listener keeps this iteration's action and id. For
            // example, slot 2's listener still holds bean 1's values after the loop has moved on.
            final String actionForFourCards = recommendInfoModelBean.getAction();
            final String actionIdForFourCards = recommendInfoModelBean.getId();
            // Runs for every bean, including those past the fourth. A null image field makes
            // solveUrl throw NullPointerException here, before the switch.
            String imageUrl = solveUrl(recommendInfoModelBean.getImage());
            switch (i) {
                case 0:
                    tv_fourcards_item_title_1.setText(title);
                    tv_fourcards_item_subtitle_1.setText(subTitle);
                    rl_fourcards_item_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new ActionSolveUtils is built on each tap, using the activity held
                            // by the base class.
                            new ActionSolveUtils(getContext()).onClickRecommendItem(actionForFourCards, actionIdForFourCards);
                        }
                    });
                    // solveUrl returns an empty string unchanged, so an empty image field skips
                    // Glide and leaves the layout's own background. A relative path such as
                    // "a.png" has already been prefixed with ServerUrl.BASE_URL by this point.
                    if (!imageUrl.equals("")) {
                        // Placeholder and error image are the same drawable, so a failed load
                        // looks the same as one still in progress.
                        Glide.with(getContext()).load(imageUrl)
                                .apply(new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error)).into(iv_fourcards_item_background_1);
                    }
                    break;
                case 1:
                    // Slot 2 repeats slot 1's steps with its own views, using the values captured
                    // for bean 1.
                    tv_fourcards_item_title_2.setText(title);
                    tv_fourcards_item_subtitle_2.setText(subTitle);
                    rl_fourcards_item_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSolveUtils(getContext()).onClickRecommendItem(actionForFourCards, actionIdForFourCards);
                        }
                    });
                    if (!imageUrl.equals("")) {
                        Glide.with(getContext()).load(imageUrl)
                                .apply(new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error)).into(iv_fourcards_item_background_2);
                    }
                    break;
                case 2:
                    tv_fourcards_item_title_3.setText(title);
                    tv_fourcards_item_subtitle_3.setText(subTitle);
                    rl_fourcards_item_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSolveUtils(getContext()).onClickRecommendItem(actionForFourCards, actionIdForFourCards);
                        }
                    });
                    if (!imageUrl.equals("")) {
                        Glide.with(getContext()).load(imageUrl)
                                .apply(new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error)).into(iv_fourcards_item_background_3);
                    }
                    break;
                case 3:
                    tv_fourcards_item_title_4.setText(title);
                    tv_fourcards_item_subtitle_4.setText(subTitle);
                    rl_fourcards_item_4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSolveUtils(getContext()).onClickRecommendItem(actionForFourCards, actionIdForFourCards);
                        }
                    });
                    if (!imageUrl.equals("")) {
                        Glide.with(getContext()).load(imageUrl)
                                .apply(new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error)).into(iv_fourcards_item_background_4);
                    }
                    break;
                // Reached when i is 4 or more. With six beans this logs twice, for i = 4 and i =
                // 5, and neither bean appears.
                default:
                    LogUtils.d(TAG, "服务器返回json串四宫格数量大于4  数量:" + i);
                    break;
            }
            // Incremented after the switch, so the default branch logs the zero-based index of the
            // skipped bean.
            i++;
        }
        return view;
    }


}
