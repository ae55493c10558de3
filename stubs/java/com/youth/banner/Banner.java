// Stand-in for banner 1.x (com.youth.banner.Banner): shows the given images one page at a time (loaded by the
// caller's ImageLoader), with the page's title, turns the page every few seconds, and reports a tap on the banner
// with the shown page's position.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages here are stacked ImageViews switched by visibility, with no ViewPager, no swiping and no
 * indicator drawn; banner 1.x pages through a ViewPager and draws dot or number indicators for its
 * indicator styles.
 */
public class Banner extends FrameLayout {
    private static final int DELAY_MILLIS = 2000;
    private int mBannerStyle = 1;
    private ImageLoader mImageLoader;
    private final List<Object> mImages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private OnBannerListener mListener;
    private final List<ImageView> mPages = new ArrayList<>();
    private final TextView mTitleView;
    private int mCurrent;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Auto-turn keeps running while the banner is touched, whereas the library pauses it when a
     * touch starts and resumes it when the touch ends.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                showPage((mCurrent + 1) % mPages.size());
                mHandler.postDelayed(this, DELAY_MILLIS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setBackgroundColor(0x44000000);
        mTitleView.setVisibility(GONE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mPages.isEmpty()) {
                    mListener.OnBannerClick(mCurrent);
                }
            }
        });
    }

    /** The style number; styles 2, 4 and 5 show the page titles. */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles.clear();
        mTitles.addAll(titles);
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        mHandler.removeCallbacks(mTurn);
        removeAllViews();
        mPages.clear();
        for (Object image : mImages) {
            ImageView page = mImageLoader != null ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), image, page);
            }
            mPages.add(page);
        }
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (!mPages.isEmpty()) {
            showPage(0);
            mHandler.postDelayed(mTurn, DELAY_MILLIS);
        }
        return this;
    }

    private void showPage(int position) {
        mCurrent = position;
        for (int i = 0; i < mPages.size(); i++) {
            mPages.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        boolean titled = (mBannerStyle == 2 || mBannerStyle == 4 || mBannerStyle == 5)
                && position < mTitles.size() && !mTitles.get(position).isEmpty();
        mTitleView.setText(titled ? mTitles.get(position) : "");
        mTitleView.setVisibility(titled ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
