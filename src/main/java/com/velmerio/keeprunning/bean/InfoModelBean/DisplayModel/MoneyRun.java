/*
 * Fills a card with an image and four text rows (title, second subtitle, detail and subtitle) from
 * one bean. Any row whose text is empty is hidden. The card sets no click listener.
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

public class MoneyRun extends DisplayModeModel
{
    private String TAG = "MoneyRun";

    public MoneyRun(ViewGroup toAddViewGroup, RecommendInfoModelBean
            recommendInfoModelBean, Activity context)
    {
        super(toAddViewGroup, recommendInfoModelBean, context);
    }

    public View fromInfoModelBeansToView()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_money_run,
                getViewGroup(), false);
        ImageView imageView = (ImageView) view.findViewById(R.id.fiv_item_money_run_image);
        TextView title = (TextView) view.findViewById(R.id.tv_item_money_run_title);
        TextView detail = (TextView) view.findViewById(R.id.tv_monney_run_detail);
        TextView subTitle2 = (TextView) view.findViewById(R.id.tv_monney_subtitle2);
        TextView subTitle = (TextView) view.findViewById(R.id.tv_item_money_run_subtitle);
        RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();

        String subTitle2MR = recommendInfoModelBean.getSubTitle2();
        String titleMR = recommendInfoModelBean.getTitle();
        String detailMR = recommendInfoModelBean.getDetail();
        String subTitleMR = recommendInfoModelBean.getSubTitle();
        Activity context = getContext();
        String imageMR = recommendInfoModelBean.getImage();

        // Every row uses the GONE variant, so an empty field removes its row entirely and the rows
        // around it close up.
        controlTextViewVisibility(title,titleMR);
        controlTextViewVisibility(subTitle2,subTitle2MR);
        controlTextViewVisibility(detail,detailMR);
        controlTextViewVisibility(subTitle,subTitleMR);

        // The image must be non-null. It is resolved here and again inside
        // controlImageViewVisibility.
        imageMR = solveUrl(imageMR);
        controlImageViewVisibility(imageView,imageMR);

        return view;
    }
}
