/*
 * A video player view that uses Glide to load a remote image and shows it as the thumbnail before
 * playback.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面图的视频播放器：loadCoverImage 把网络图片设为播放前显示的封面，加载失败时显示 defaultRes。
 */
public class XTCoverVideo extends StandardGSYVideoPlayer {

    public XTCoverVideo(Context context) {
        super(context);
    }

    public XTCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCoverImage(String url, int defaultRes) {
        // A new ImageView is made on each call and handed to the player, replacing the previous
        // thumbnail view.
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading is asynchronous, and defaultRes is shown until the image arrives.
        Glide.with(getContext()).load(url).placeholder(defaultRes).error(defaultRes).into(cover);
        setThumbImageView(cover);
    }
}
