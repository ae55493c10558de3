/*
 * Builds a row with a title, detail text, a source line and an image from one bean. It has no
 * click listener.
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

public class RightImage extends DisplayModeModel
{
    private String TAG = "RightImage";

    public RightImage(ViewGroup toAddViewGroup, RecommendInfoModelBean
            recommendInfoModelBean, Activity context)
    {
        super(toAddViewGroup, recommendInfoModelBean, context);
    }



    public View fromInfoModelBeansToView()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_right_image,
                getViewGroup(), false);
        ImageView iconRI = (ImageView) view.findViewById(R.id.iv_right_image);
        TextView titleRI = (TextView) view.findViewById(R.id.tv_item_right_image_title);
        TextView detailRI = (TextView) view.findViewById(R.id.tv_right_image_detail);
        TextView fromUsrRI = (TextView) view.findViewById(R.id.tv_right_image_from_usr);
        RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();

        String detail = recommendInfoModelBean.getDetail();
        String subTitle = recommendInfoModelBean.getSubTitle();
        String title = recommendInfoModelBean.getTitle();
        Activity context = getContext();
        String imgLink = recommendInfoModelBean.getImage();

        // imgLink must be non-null. It is resolved here and again inside the helper.
        imgLink = solveUrl(imgLink);


            controlTextViewVisibility(titleRI, title);
            controlTextViewVisibility(detailRI, detail);
            // The bean's subtitle fills the from-user view. Each of the three text rows collapses
            // with GONE when its string is empty.
            controlTextViewVisibility(fromUsrRI, subTitle);
            controlImageViewVisibility(iconRI, imgLink);

        return view;
    }
}
