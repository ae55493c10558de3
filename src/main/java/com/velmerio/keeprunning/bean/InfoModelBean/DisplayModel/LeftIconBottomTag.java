/*
 * Fills a row with an icon, a title, a tag line and two subtitle lines from one bean. It sets no
 * click handling. The image comes from getIcon, not getImage, and the detail field fills the tag
 * view.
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

public class LeftIconBottomTag extends DisplayModeModel
{
    private String TAG = "LeftIconBottomTag";

    public LeftIconBottomTag(ViewGroup toAddViewGroup, RecommendInfoModelBean
            recommendInfoModelBean, Activity context)
    {
        super(toAddViewGroup, recommendInfoModelBean, context);
    }

    public View fromInfoModelBeansToView()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_left_icon_bottom_tag,
                getViewGroup(), false);
        ImageView iconIB = (ImageView) view.findViewById(R.id.iv_left_icon_bottom_tag);
        TextView tagTitleIB = (TextView) view.findViewById(R.id.tv_left_icon_bottom_tag_title);
        TextView subTagTitleIB = (TextView) view.findViewById(R.id.tv_item_icon_bottom_tag);
        TextView tagSubTitleIB = (TextView) view.findViewById(R.id.tv_left_icon_bottom_tag_subtitle);
        TextView subTagSubTitleIB = (TextView) view.findViewById(R.id.tv_left_icon_bottom_tag_subtitle2);
        RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();

        Activity context = getContext();

        String title = recommendInfoModelBean.getTitle();
        String subTitle2 = recommendInfoModelBean.getSubTitle2();
        String icon = recommendInfoModelBean.getIcon();
        String subtitle = recommendInfoModelBean.getSubTitle();
        String subTagtitle = recommendInfoModelBean.getDetail();

        // solveUrl runs here and again inside the helper, so icon must be non-null.
        controlImageViewVisibility(iconIB,solveUrl(icon));
        controlTextViewVisibility(tagTitleIB,title);
        // Empty subtitles become INVISIBLE and keep their space, while an empty title or tag is
        // removed with GONE.
        controlTextViewVisibility(tagSubTitleIB,subtitle,View.INVISIBLE);
        controlTextViewVisibility(subTagSubTitleIB,subTitle2,View.INVISIBLE);
        controlTextViewVisibility(subTagTitleIB,subTagtitle);

        return view;
    }
}
