/*
 * Builds a square card with a top image, a title, a subtitle and an optional VIP badge, and makes
 * the whole card clickable. The bean's action and id are captured when the view is built and
 * handed to ActionSolveUtils on click.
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
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TopSquare extends DisplayModeModel {

    private String TAG = "TopSquare";
    /**
     * Keeps the Activity passed to the constructor for the Glide calls below.
     */
    private Context mContext;
    public TopSquare( ViewGroup newToAddViewGroup,  RecommendInfoModelBean info,  Activity newMContext) {
        super(newToAddViewGroup, info, newMContext);
        this.mContext = newMContext;
    }

    @Override
    public View fromInfoModelBeansToView() {

        View item_top_square_root = LayoutInflater.from(getContext()).inflate(R.layout.item_top_square,getViewGroup(),false);
        ImageView iv_top_square = (ImageView) item_top_square_root.findViewById(R.id.iv_top_square);
        TextView tv_top_square_title = item_top_square_root.findViewById(R.id.tv_top_square_title);
        TextView tv_top_square_subTitle = item_top_square_root.findViewById(R.id.tv_top_square_subTitle);

        ImageView iv_top_square_vip = item_top_square_root.findViewById(R.id.iv_top_square_vip);


        RecommendInfoModelBean model = getRecommendInfoModelBean();
        String topImgUrl = model.getImage();
        String title = model.getTitle();
        String subTitile = model.getSubTitle();

        String vipIconUrl = model.getIcon();
        vipIconUrl = solveUrl(vipIconUrl);
        LogUtils.d(TAG,"TopSquare--iconUrl:" + vipIconUrl);
        // The badge is hidden when the resolved icon URL is null or empty. Otherwise it is loaded
        // with no placeholder or error drawable.
        if(vipIconUrl == null || vipIconUrl.isEmpty()) {
            iv_top_square_vip.setVisibility(View.GONE);
        } else {
            iv_top_square_vip.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(vipIconUrl).into(iv_top_square_vip);
        }
        topImgUrl = solveUrl(topImgUrl);

        // The top image shows the ic_app mipmap both while loading and when loading fails.
        Glide.with(mContext).load(topImgUrl).
                apply(new RequestOptions().error(R.mipmap.ic_app).placeholder(R.mipmap.ic_app)).
                into(iv_top_square);
        // Title and subtitle are set directly instead of through the visibility helpers used by
        // the other cards, so these views stay visible even when the text is empty.
        tv_top_square_title.setText(title);
        tv_top_square_subTitle.setText(subTitile);

        // Action and id are read once and captured as finals, so a click uses the values the bean
        // held when the view was built.
        final String action = model.getAction();
        final String id = model.getId();
        item_top_square_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ActionSolveUtils is created on each click from the base class context.
                ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                actionSolveUtils.onClickRecommendItem(action,id);
            }
        });
        return item_top_square_root;
    }
}
