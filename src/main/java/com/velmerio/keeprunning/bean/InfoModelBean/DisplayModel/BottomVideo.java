/*
 * Builds a list card that plays one recommended video. It inflates the layout, fills the title and
 * subtitle rows through the base-class helpers, and then sets up an XTCoverVideo player with the
 * resolved play URL, fullscreen handling and an optional cover image. All player setup finishes
 * before the view is returned, so the caller only needs to attach the view.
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
import com.velmerio.keeprunning.view.XTCoverVideo;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class BottomVideo extends DisplayModeModel
{
    private String TAG = "BottomVideo";
    /**
     * This card's position in its host list. It is handed to the player through setPlayPosition,
     * next to the title tag.
     */
    private int itemPosition;

    public BottomVideo(ViewGroup toAddViewGroup, RecommendInfoModelBean
            recommendInfoModelBean, Activity context,int itemPosition)
    {
        super(toAddViewGroup, recommendInfoModelBean, context);
        this.itemPosition = itemPosition;
    }


    public View fromInfoModelBeansToView()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_video,
                getViewGroup(), false);
        TextView videoTitle = (TextView) view.findViewById(R.id.tv_video_list_title);
        TextView fromUsrTitle = (TextView) view.findViewById(R.id.tv_bottom_video_from_usr);
        final XTCoverVideo player = (XTCoverVideo) view.findViewById(R.id.xt_cover_player);
        RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();
        Context context = getContext();

        String title = recommendInfoModelBean.getTitle();
        String videoUrl = recommendInfoModelBean.getPlayUrl();
        //获取视频封面图
        String videoCoverImage = recommendInfoModelBean.getImage();
        String subTitle = recommendInfoModelBean.getSubTitle();

        // A relative path such as "/v/1.mp4" plays as ServerUrl.BASE_URL + "/v/1.mp4". The title,
        // play URL and subtitle must be non-null, because both helpers call methods on them.
        videoUrl = solveUrl(videoUrl);
        controlTextViewVisibility(videoTitle,title);
        controlTextViewVisibility(fromUsrTitle,subTitle);

        player.setUpLazy(videoUrl, true, null, null, title);
        // The player's own title and back button are hidden, because the card already shows its
        // title in a separate TextView.
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        // Both the back-from-fullscreen listener and the fullscreen button act on this same
        // player, which the inner classes reach through the final local.
        player.setBackFromFullScreenListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                player.onBackFullscreen();
            }
        });
        //设置全屏按键功能
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                player.startWindowFullscreen(context, true, true);
            }
        });

        //设置tag
        player.setPlayTag(title);
        //设置播放的位置
        player.setPlayPosition(itemPosition);
        player.setAutoFullWithSize(true); //根据视频尺寸，自动选择竖屏全屏或者横屏全屏，这时候默认旋转无效
        player.setReleaseWhenLossAudio(true);
        player.setShowFullAnimation(true);//开启动画
        player.setIsTouchWiget(false);//关闭滑动调整
        //加载封面
        if(videoCoverImage != null && !videoCoverImage.equals(""))
        {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(videoCoverImage).into(imageView);
            player.loadCoverImage(videoCoverImage, R.drawable.ic_default_error);
        }
        //设置显示比例类型
        GSYVideoType.setShowType(4);
        return view;
    }
}
