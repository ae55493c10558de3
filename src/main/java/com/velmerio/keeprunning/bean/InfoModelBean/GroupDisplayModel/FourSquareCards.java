/*
 * Fills a fixed layout of four rounded-image card slots, each with a title, a subtitle and a
 * second subtitle. fromInfoModelBeansToView inflates item_four_square_cards and looks up the views
 * for every slot. It then walks the beans with a counter i, so bean 0 fills slot 1, bean 1 fills
 * slot 2, and so on. Each filled slot gets three text lines, a click listener on its
 * ConstraintLayout that passes the bean's action and id to ActionSolveUtils, and a Glide-loaded
 * background when the resolved url is non-empty. Beans after the fourth are only logged. With
 * fewer than four beans, the remaining slots keep the layout's defaults and get no listener.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.view.FilletImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 类说明：四宫格
 */
public class FourSquareCards extends GroupDisplayModeModel {

    /**
     * Fully qualified class name, for example
     * com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.FourSquareCards; a subclass
     * would log under its own name.
     */
    private String TAG = getClass().getName();

    public FourSquareCards(ViewGroup toAddViewGroup, List<RecommendInfoModelBean> recommendInfoModelBeans, Activity context) {
        super(toAddViewGroup, recommendInfoModelBeans, context);
    }

    public View fromInfoModelBeansToView() {
        // Inflated with the base view group as parent for layout parameters but not attached; the
        // caller adds the returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_four_square_cards, getViewGroup(), false);
        List<RecommendInfoModelBean> recommendInfoModelBeans = getRecommendInfoModelBeans();
        // Lookups happen once, before the loop. Every id must exist in item_four_square_cards, or
        // findViewById returns null and the later setText or setOnClickListener call throws.
        TextView tv_four_square_cards_title_1 = (TextView) view.findViewById(R.id.tv_four_square_cards_title_1);
        TextView tv_four_square_cards_subtitle_1 = (TextView) view.findViewById(R.id.tv_four_square_cards_subtitle_1);
        TextView tv_four_square_cards_title_2 = (TextView) view.findViewById(R.id.tv_four_square_cards_title_2);
        TextView tv_four_square_cards_subtitle_2 = (TextView) view.findViewById(R.id.tv_four_square_cards_subtitle_2);
        TextView tv_four_square_cards_title_3 = (TextView) view.findViewById(R.id.tv_four_square_cards_title_3);
        TextView tv_four_square_cards_subtitle_3 = (TextView) view.findViewById(R.id.tv_four_square_cards_subtitle_3);
        TextView tv_four_square_cards_title_4 = (TextView) view.findViewById(R.id.tv_four_square_cards_title_4);
        TextView tv_four_square_cards_subtitle_4 = (TextView) view.findViewById(R.id.tv_four_square_cards_subtitle_4);
        // Third text line for each slot, filled from getSubTitle2. FourCards has no equivalent.
        TextView tv_four_square_cards_subtitle2_1 = (TextView) view.findViewById(R.id.tv_four_square_cards_subtitle2_1);
        TextView tv_four_square_cards_subtitle2_2 = (TextView) view.findViewById(R.id.tv_four_square_cards_subtitle2_2);
        TextView tv_four_square_cards_subtitle2_3 = (TextView) view.findViewById(R.id.tv_four_square_cards_subtitle2_3);
        TextView tv_four_square_cards_subtitle2_4 = (TextView) view.findViewById(R.id.tv_four_square_cards_subtitle2_4);
        // The whole card container receives the click, so taps anywhere in the slot trigger the
        // action.
        ConstraintLayout cl_four_square_cards_item1 = (ConstraintLayout) view.findViewById(R.id.cl_four_square_cards_item1);
        ConstraintLayout cl_four_square_cards_item2 = (ConstraintLayout) view.findViewById(R.id.cl_four_square_cards_item2);
        ConstraintLayout cl_four_square_cards_item3 = (ConstraintLayout) view.findViewById(R.id.cl_four_square_cards_item3);
        ConstraintLayout cl_four_square_cards_item4 = (ConstraintLayout) view.findViewById(R.id.cl_four_square_cards_item4);
        FilletImageView fiv_four_square_cards_background1 = (FilletImageView) view.findViewById(R.id.fiv_four_square_cards_background1);
        FilletImageView fiv_four_square_cards_background2 = (FilletImageView) view.findViewById(R.id.fiv_four_square_cards_background2);
        FilletImageView fiv_four_square_cards_background3 = (FilletImageView) view.findViewById(R.id.fiv_four_square_cards_background3);
        FilletImageView fiv_four_square_cards_background4 = (FilletImageView) view.findViewById(R.id.fiv_four_square_cards_background4);
        // The counter chooses the slot, so the order of the list decides which card each bean
        // fills.
        int i = 0;
        for (RecommendInfoModelBean recommendInfoModelBean : recommendInfoModelBeans) {
            String title = recommendInfoModelBean.getTitle();
            String subTitle = recommendInfoModelBean.getSubTitle();
            String subTitle2 = recommendInfoModelBean.getSubTitle2();
            // Final so each anonymous listener captures this iteration's values. For example, slot
            // 3's listener keeps bean 2's action and id.
            final String actionForFourCards = recommendInfoModelBean.getAction();
            final String actionIdForFourCards = recommendInfoModelBean.getId();
            // Evaluated for every bean, including ones past the fourth. A null image field throws
            // NullPointerException here, before the switch.
            String imageUrl = solveUrl(recommendInfoModelBean.getImage());
            switch (i) {
                case 0:
                    tv_four_square_cards_title_1.setText(title);
                    tv_four_square_cards_subtitle_1.setText(subTitle);
                    tv_four_square_cards_subtitle2_1.setText(subTitle2);
                    cl_four_square_cards_item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new ActionSolveUtils is created on each tap, from the activity
                            // held by the base class.
                            new ActionSolveUtils(getContext()).onClickRecommendItem(actionForFourCards, actionIdForFourCards);
                        }
                    });
                    // An empty image field comes back from solveUrl as an empty string and skips
                    // Glide, so the slot keeps the layout's background. Non-empty relative paths
                    // already carry ServerUrl.BASE_URL.
                    if (!imageUrl.equals("")) {
                        // The placeholder and the error image are the same drawable, so a failed
                        // load is indistinguishable from a pending one.
                        Glide.with(getContext()).load(imageUrl)
                                .apply(new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error)).into(fiv_four_square_cards_background1);
                    }
                    break;
                case 1:
                    // Slot 2 repeats slot 1's three texts, listener and background steps with its
                    // own views.
                    tv_four_square_cards_title_2.setText(title);
                    tv_four_square_cards_subtitle_2.setText(subTitle);
                    tv_four_square_cards_subtitle2_2.setText(subTitle2);
                    cl_four_square_cards_item2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSolveUtils(getContext()).onClickRecommendItem(actionForFourCards, actionIdForFourCards);
                        }
                    });
                    if (!imageUrl.equals("")) {
                        Glide.with(getContext()).load(imageUrl)
                                .apply(new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error)).into(fiv_four_square_cards_background2);
                    }
                    break;
                case 2:
                    // Slot 3 follows the same steps with the values captured for bean 2.
                    tv_four_square_cards_title_3.setText(title);
                    tv_four_square_cards_subtitle_3.setText(subTitle);
                    tv_four_square_cards_subtitle2_3.setText(subTitle2);
                    cl_four_square_cards_item3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSolveUtils(getContext()).onClickRecommendItem(actionForFourCards, actionIdForFourCards);
                        }
                    });
                    if (!imageUrl.equals("")) {
                        Glide.with(getContext()).load(imageUrl)
                                .apply(new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error)).into(fiv_four_square_cards_background3);
                    }
                    break;
                case 3:
                    // Slot 4 is the last one filled; any bean after this goes to the default
                    // branch.
                    tv_four_square_cards_title_4.setText(title);
                    tv_four_square_cards_subtitle_4.setText(subTitle);
                    tv_four_square_cards_subtitle2_4.setText(subTitle2);
                    cl_four_square_cards_item4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActionSolveUtils(getContext()).onClickRecommendItem(actionForFourCards, actionIdForFourCards);
                        }
                    });
                    if (!imageUrl.equals("")) {
                        Glide.with(getContext()).load(imageUrl)
                                .apply(new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error)).into(fiv_four_square_cards_background4);
                    }
                    break;
                // Reached when i is 4 or more. Five beans produce one log line with i = 4, and the
                // fifth bean is not displayed.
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
