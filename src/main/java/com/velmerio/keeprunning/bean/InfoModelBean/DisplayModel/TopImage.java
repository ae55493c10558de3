/*
 * Builds a card with a large top image, body text and an author row made of an avatar and a name.
 * After URL resolution, the text, avatar and name go through the shared visibility helpers. The
 * author row container is hidden only when both the name and the avatar URL are empty. The main
 * image is always requested through Glide, using an error drawable as both placeholder and
 * fallback.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TopImage extends DisplayModeModel {


    private String TAG = "TopImage";

    public TopImage( ViewGroup newToAddViewGroup,  RecommendInfoModelBean info,  Activity newMContext) {
        super(newToAddViewGroup, info, newMContext);

    }

    @Override
    public View fromInfoModelBeansToView() {

        View item_top_image_root = LayoutInflater.from(getContext()).inflate(R.layout.item_top_image,getViewGroup(),false);
        RelativeLayout rl_top_image_user = (RelativeLayout) item_top_image_root.findViewById(R.id.rl_top_image_user);

        ImageView iv_top_image_user = (ImageView) item_top_image_root.findViewById(R.id.iv_top_image_user);
        ImageView iv_top_image = (ImageView) item_top_image_root.findViewById(R.id.iv_top_image);

        TextView tv_top_image_content = (TextView) item_top_image_root.findViewById(R.id.tv_top_image_content);

        TextView tv_top_image_user_name = (TextView) item_top_image_root.findViewById(R.id.tv_top_image_user_name);


        RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();
        String detail = recommendInfoModelBean.getDetail();
        String icon = recommendInfoModelBean.getIcon();
        final Context ac = getContext();
        String iconTitle = recommendInfoModelBean.getIconTitle();
        String image = recommendInfoModelBean.getImage();


        icon = solveUrl(icon);
        image = solveUrl(image);

        controlTextViewVisibility(tv_top_image_content,detail);

        controlImageViewVisibility(iv_top_image_user,icon);

        controlTextViewVisibility(tv_top_image_user_name,iconTitle);

        // The row disappears only when both values are empty, so a name with no avatar keeps it
        // visible. The icon is compared after solveUrl, so the test depends on what that call
        // returns.
        if(iconTitle.equals("") && icon.equals("")) {
            rl_top_image_user.setVisibility(View.GONE);
        } else {
            rl_top_image_user.setVisibility(View.VISIBLE);
        }

        // 配置请求的参数
        RequestOptions requestOptions =
                new RequestOptions()
                        .error(R.drawable.ic_default_error)
                        .placeholder(R.drawable.ic_default_error);//配置错误图片,站位图
        // Unlike the avatar, the main image is loaded with no emptiness check. A URL that cannot
        // be loaded ends up showing the error drawable.
        Glide.with(ac).load(image)
                .apply(requestOptions)
                .into(iv_top_image);
        return item_top_image_root;
    }
}
