/*
 * Fills a layout of two titled text blocks and one large image from a group's recommend items,
 * sorting them by display mode. Items with an empty mode fill the text blocks in list order: the
 * first goes into the run block and the second into the read block. Each of these gets a click
 * that sends its own action and id to ActionSolveUtils. An item with mode "BigImage" loads its
 * image into the large ImageView, and items with any other mode are ignored.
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
import com.velmerio.keeprunning.view.BaseTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * @function 左侧两个文字，右边是图片
 */
public class RightBigImage extends GroupDisplayModeModel {

    private String TAG = "RightBigImage";

    public RightBigImage(ViewGroup toAddViewGroup, List<RecommendInfoModelBean> recommendInfoModelBeans, Activity context) {
        super(toAddViewGroup, recommendInfoModelBeans, context);
    }

    @Override
    public View fromInfoModelBeansToView() {
        // Inflated with attachToRoot false, so the caller adds the returned view to the group.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_right_big_image, getViewGroup(), false);
        List<RecommendInfoModelBean> recommendInfoModelBeans = getRecommendInfoModelBeans();
        // Counts only items with an empty mode, so a BigImage item anywhere in the list does not
        // shift the text items between blocks. Example: modes ["BigImage", "", ""] put the second
        // item in the run block and the third in the read block.
        int index = 0;
        for (RecommendInfoModelBean recommendInfoModelBean : recommendInfoModelBeans) {
            String title = recommendInfoModelBean.getTitle();
            String subTitle = recommendInfoModelBean.getSubTitle();
            // Kept final because the click listeners below capture them.
            final String action = recommendInfoModelBean.getAction();
            final String id = recommendInfoModelBean.getId();
            String image = recommendInfoModelBean.getImage();
            String displayMode = recommendInfoModelBean.getDisplayMode();
            String url = solveUrl(image);
            // A null display mode would throw NullPointerException in this string switch, so every
            // item needs a non-null mode.
            switch (displayMode) {
                case "":
                    if (index == 0) {
                        TextView tvRightBigImageTotalRunTitle = inflate.findViewById(R.id.tv_right_big_image_total_run_title);
                        BaseTextView tvRightBigImageTotalRunDistance = inflate.findViewById(R.id.tv_right_big_image_total_run_distance);
                        RelativeLayout rlRightBigImageTotalRun = inflate.findViewById(R.id.rl_right_big_image_total_run);
                        tvRightBigImageTotalRunTitle.setText(title);
                        tvRightBigImageTotalRunDistance.setText(subTitle);
                        rlRightBigImageTotalRun.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 根据action和appid判断跳转内容
                                 */
                                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                                actionSolveUtils.onClickRecommendItem(action,id);
                            }
                        });
                    } else if (index == 1) {

                        TextView tvRightBigImageTotalReadTitle = inflate.findViewById(R.id.tv_right_big_image_total_read_title);
                        BaseTextView tvRightBigImageTotalReadDistance = inflate.findViewById(R.id.tv_right_big_image_total_read_distance);
                        RelativeLayout rlRightBigImageTotalReadNum = inflate.findViewById(R.id.rl_right_big_image_total_read_num);
                        tvRightBigImageTotalReadTitle.setText(title);
                        tvRightBigImageTotalReadDistance.setText(subTitle);
                        rlRightBigImageTotalReadNum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 根据action和appid判断跳转内容
                                 */
                                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                                actionSolveUtils.onClickRecommendItem(action,id);
                            }
                        });
                    }else{
                        // A third or later empty-mode item fills no block and only writes its
                        // index to the debug log.
                        LogUtils.d(TAG,"RightBigImageNum超出两个，item数量:"+index);
                    }
                    index++ ;
                    break;
                case "BigImage":
                    // If several items have mode BigImage, each one loads into this same
                    // ImageView, and the last one in list order is requested last.
                    ImageView ivRightBigImage = inflate.findViewById(R.id.iv_right_big_image);
                    RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    Glide.with(getContext()).load(url).apply(requestOptions).into(ivRightBigImage);
                    break;
            }
        }

        return inflate;
    }




}
