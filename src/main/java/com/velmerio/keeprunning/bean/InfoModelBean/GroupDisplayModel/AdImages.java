/*
 * Turns the whole bean list into an image carousel. fromInfoModelBeansToView builds a url list and
 * a title list in bean order, sets up a Banner with the inner GlideImageLoader, and starts it. The
 * banner then calls the loader once per image and calls OnBannerClick with the tapped index. That
 * index selects the bean at the same position, and its action is routed as in AdImage:
 * "XiaohuiShuo" goes to HomeActivity.instance, anything else goes to ActionSolveUtils.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdImages extends GroupDisplayModeModel {
    private String TAG = "AdImages";

    /**
     * Captured at construction. The click listener indexes into this list and relies on it having
     * the same order that was used to build urls.
     */
    private List<RecommendInfoModelBean> mInfoModelBeans;

    private Activity mContext;

    public AdImages(ViewGroup toAddViewGroup, List<RecommendInfoModelBean> recommendInfoModelBeans, Activity context) {
        super(toAddViewGroup, recommendInfoModelBeans, context);
        mInfoModelBeans = recommendInfoModelBeans;
        mContext = context;
    }

    public View fromInfoModelBeansToView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_adimages, getViewGroup(), false);
        List<RecommendInfoModelBean> recommendInfoModelBeans = getRecommendInfoModelBeans();
        List<String> urls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Each bean adds one url and one empty title at the same index, so banner position n
        // corresponds to bean n. For example, three beans give three urls and three titles.
        for (RecommendInfoModelBean recommendInfoModelBean : recommendInfoModelBeans) {
            urls.add(solveUrl(recommendInfoModelBean.getImage()));
            titles.add("");
        }
        Banner banner = (Banner) view.findViewById(R.id.banner_adimages);
        GlideImageLoader glideImageLoader = new GlideImageLoader();
        banner.setBannerStyle(5);
        banner.setImageLoader(glideImageLoader);
        banner.setBannerTitles(titles);
        banner.setImages(urls);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击事件处理
                LogUtils.d(TAG, "点了" + position);
                // Ignores positions past the end of the list. With three beans, position 3 does
                // nothing.
                if (mInfoModelBeans.size() > position) {
                    RecommendInfoModelBean recommendInfoModelBean = mInfoModelBeans.get(position);
                    LogUtils.d(TAG, "action:" + recommendInfoModelBean.getAction());
                    if ("XiaohuiShuo".equals(recommendInfoModelBean.getAction())) {
                        if (recommendInfoModelBean.getTitle().startsWith("小会说")) {
                            HomeActivity.instance.showXiaoHuiShuoDetail(recommendInfoModelBean.getTitle(),recommendInfoModelBean.getImage());
                        }
                    } else {
                        new ActionSolveUtils(getContext()).onClickRecommendItem(recommendInfoModelBean.getAction(), recommendInfoModelBean.getId());
                    }
                }
            }
        });
        // Called last, after the loader, titles, images and click listener have all been set.
        banner.start();
        return view;
    }

    /**
     * Adapter the banner calls for each image. path is the object that was put into urls, here a
     * String, and it goes straight to Glide with no placeholder or error drawable.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
