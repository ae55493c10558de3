/*
 * Lays out up to three cards side by side, each with an image, a title and a subtitle taken from
 * the group's recommend items in list order. For each item it loads the image with Glide and sets
 * both texts. It then applies optional font size and colour overrides and attaches a click that
 * hands the item's action and id to ActionSolveUtils. Items past the third are skipped, and cards
 * with no item keep the layout's own content.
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
 * @function 三个小卡片平铺
 */
public class ThreeCards extends GroupDisplayModeModel {

    private String TAG = "ThreeCards";

    public ThreeCards(ViewGroup toAddViewGroup, List<RecommendInfoModelBean> recommendInfoModelBeans, Activity context) {
        super(toAddViewGroup, recommendInfoModelBeans, context);
    }

    @Override
    public View fromInfoModelBeansToView() {
        // Inflated with attachToRoot false, so the returned view still has to be added to the
        // group by the caller.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_three_cards, getViewGroup(), false);
        List<RecommendInfoModelBean> recommendInfoModelBeans = getRecommendInfoModelBeans();
        RelativeLayout rlThreeCards1 = inflate.findViewById(R.id.rl_three_cards1);
        ImageView ivThreeCards1 = inflate.findViewById(R.id.iv_three_cards1);
        TextView tvThreeCardsTitle1 = inflate.findViewById(R.id.tv_three_cards_title1);
        TextView tvThreeCardsSubTitle1 = inflate.findViewById(R.id.tv_three_cards_subtitle_two_1);
        RelativeLayout rlThreeCards2 = inflate.findViewById(R.id.rl_three_cards2);
        ImageView ivThreeCards2 = inflate.findViewById(R.id.iv_three_cards2);
        TextView tvThreeCardsTitle2 = inflate.findViewById(R.id.tv_three_cards_title2);
        TextView tvThreeCardsSubTitle2 = inflate.findViewById(R.id.tv_three_cards_subtitle_two_2);
        RelativeLayout rlThreeCards3 = inflate.findViewById(R.id.rl_three_cards3);
        ImageView ivThreeCards3 = inflate.findViewById(R.id.iv_three_cards3);
        TextView tvThreeCardsTitle3 = inflate.findViewById(R.id.tv_three_cards_title3);
        TextView tvThreeCardsSubTitle3 = inflate.findViewById(R.id.tv_three_cards_subtitle_two_3);

        // Counts every item, so list position alone picks the card: the first item goes to card 1
        // and the third to card 3.
        int index = 0;
        for (RecommendInfoModelBean recommendInfoModelBean : recommendInfoModelBeans) {
            String title = recommendInfoModelBean.getTitle();
            String subTitle = recommendInfoModelBean.getSubTitle();
            // Kept final because each card's click listener captures them and reads them at tap
            // time.
            final String actionForThreeCards = recommendInfoModelBean.getAction();
            final String actionIdForThreeCards = recommendInfoModelBean.getId();
            String image = recommendInfoModelBean.getImage();
            // Font sizes and colours also act as flags: a value of 0 means keep the style set in
            // the layout.
            double titleFontSize = recommendInfoModelBean.getTitleFontSize();
            double subtitleFontSize = recommendInfoModelBean.getSubtitleFontSize();
            int titleColor = recommendInfoModelBean.getTitleColor();
            int subTitleColor = recommendInfoModelBean.getSubTitleColor();
            final String url = solveUrl(image);
            switch (index){
                case 0:
                    // One drawable serves as both placeholder and error image, so the card shows
                    // it while loading and keeps it if the url fails.
                    RequestOptions requestOptions1 = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    Glide.with(getContext()).load(url).apply(requestOptions1).into(ivThreeCards1);
                    tvThreeCardsTitle1.setText(title);
                    tvThreeCardsSubTitle1.setText(subTitle);
                    // TextView.setTextSize(float) reads the value as sp, so a titleFontSize of
                    // 14.0 becomes 14 sp. The double is narrowed to float first.
                    if (titleFontSize != 0){
                        tvThreeCardsTitle1.setTextSize((float)titleFontSize);
                    }
                    if (subtitleFontSize != 0){
                        tvThreeCardsSubTitle1.setTextSize((float)subtitleFontSize);
                    }
                    // In Android's ARGB ints, 0 is fully transparent, so a transparent text colour
                    // cannot be set through these fields because 0 is read as no override.
                    if (titleColor != 0){
                        tvThreeCardsTitle1.setTextColor(titleColor);
                    }
                    if (subTitleColor != 0){
                        tvThreeCardsSubTitle1.setTextColor(subTitleColor);
                    }

                    // A new ActionSolveUtils is made for each tap and decides the destination from
                    // this item's action and id.
                    rlThreeCards1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * 根据action和appid判断跳转内容
                             */
                            ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                            actionSolveUtils.onClickRecommendItem(actionForThreeCards,actionIdForThreeCards);
                        }
                    });
                    break;
                // The same steps as card 1, applied to the second card's views.
                case 1:
                    RequestOptions requestOptions2 = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    Glide.with(getContext()).load(url).apply(requestOptions2).into(ivThreeCards2);
                    tvThreeCardsTitle2.setText(title);
                    tvThreeCardsSubTitle2.setText(subTitle);
                    if (titleFontSize != 0){
                        tvThreeCardsTitle2.setTextSize((float)titleFontSize);
                    }
                    if (subtitleFontSize != 0){
                        tvThreeCardsSubTitle2.setTextSize((float)subtitleFontSize);
                    }
                    if (titleColor != 0){
                        tvThreeCardsTitle2.setTextColor(titleColor);
                    }
                    if (subTitleColor != 0){
                        tvThreeCardsSubTitle2.setTextColor(subTitleColor);
                    }
                    rlThreeCards2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * 根据action和appid判断跳转内容
                             */
                            ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                            actionSolveUtils.onClickRecommendItem(actionForThreeCards,actionIdForThreeCards);
                        }
                    });
                    break;
                // The same steps as card 1, applied to the third card's views.
                case 2:
                    RequestOptions requestOptions3 = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    Glide.with(getContext()).load(url).apply(requestOptions3).into(ivThreeCards3);
                    tvThreeCardsTitle3.setText(title);
                    tvThreeCardsSubTitle3.setText(subTitle);
                    if (titleFontSize != 0){
                        tvThreeCardsTitle3.setTextSize((float)titleFontSize);
                    }
                    if (subtitleFontSize != 0){
                        tvThreeCardsSubTitle3.setTextSize((float)subtitleFontSize);
                    }
                    if (titleColor != 0){
                        tvThreeCardsTitle3.setTextColor(titleColor);
                    }
                    if (subTitleColor != 0){
                        tvThreeCardsSubTitle3.setTextColor(subTitleColor);
                    }
                    rlThreeCards3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * 根据action和appid判断跳转内容
                             */
                            ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                            actionSolveUtils.onClickRecommendItem(actionForThreeCards,actionIdForThreeCards);
                        }
                    });
                    break;
                    // Items at index 3 and beyond fall here and are not shown.
                    default:
                        break;
            }
            // Advances for every item, including the skipped ones past the third.
            index++;

        }

        return inflate;
    }
}
