/*
 * Builds a card with a title, an optional title icon, three small images and a subtitle line, all
 * taken from the RecommendInfoModelBean. Each image string goes through solveUrl before use. The
 * title icon is loaded here with Glide, while the two texts and the three images are passed to the
 * shared controlTextViewVisibility and controlImageViewVisibility helpers.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ThreeImages extends DisplayModeModel {


    private String TAG = "ThreeImages";

    public ThreeImages( ViewGroup newToAddViewGroup,  RecommendInfoModelBean info,  Activity newMContext) {
        super(newToAddViewGroup, info, newMContext);


    }

    @Override
    public View fromInfoModelBeansToView() {

        View item_three_images_root = LayoutInflater.from(getContext()).inflate(R.layout.item_three_images,getViewGroup(),false);
        ImageView iv_three_images_title_icon = (ImageView) item_three_images_root.findViewById(R.id.iv_three_images_title_icon);
        TextView tv_item_three_images = (TextView) item_three_images_root.findViewById(R.id.tv_item_three_images);
        ImageView iv_item_three_images_img1 = (ImageView) item_three_images_root.findViewById(R.id.iv_item_three_images_img1);
        ImageView iv_item_three_images_img2 = (ImageView) item_three_images_root.findViewById(R.id.iv_item_three_images_img2);
        ImageView iv_item_three_images_img3 = (ImageView) item_three_images_root.findViewById(R.id.iv_item_three_images_img3);
        TextView tv_three_images_from_usr = (TextView) item_three_images_root.findViewById(R.id.tv_three_images_from_usr);
        RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();

        String title = recommendInfoModelBean.getTitle();
        String smallImage1 = recommendInfoModelBean.getSmallImage1();
        String smallImage2 = recommendInfoModelBean.getSmallImage2();
        String smallImage3 = recommendInfoModelBean.getSmallImage3();

        String subTitle = recommendInfoModelBean.getSubTitle();
        String icon = recommendInfoModelBean.getIcon();

        //处理 url
        smallImage1 = solveUrl(smallImage1);
        smallImage2 = solveUrl(smallImage2);
        smallImage3 = solveUrl(smallImage3);
        icon = solveUrl(icon);
        final Context ac = getContext();
        // One drawable serves both as the placeholder while loading and as the fallback when
        // loading fails.
        RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);


        controlTextViewVisibility(tv_item_three_images,title);

        controlTextViewVisibility(tv_three_images_from_usr,subTitle);
        // The icon view is set to GONE when the resolved URL is null or empty, so it takes no
        // layout space. Otherwise it is loaded with the options above and made visible.
        if(icon!= null && !icon.equals("")) {

            Glide.with(ac).load(icon).apply(requestOptions).into(iv_three_images_title_icon);
            iv_three_images_title_icon.setVisibility(View.VISIBLE);
        } else {
            iv_three_images_title_icon.setVisibility(View.GONE);
        }


        // Each of the three image slots is passed to the helper on its own with its own resolved
        // URL.
        controlImageViewVisibility(iv_item_three_images_img1,smallImage1);
        controlImageViewVisibility(iv_item_three_images_img2,smallImage2);
        controlImageViewVisibility(iv_item_three_images_img3,smallImage3);

        return item_three_images_root;
    }
}
