/*
 * Shows a group of recommend items as a horizontally scrolling RecyclerView with one cell per
 * item. fromInfoModelBeansToView inflates the list layout, attaches the inner adapter with a
 * horizontal LinearLayoutManager, and returns the view for the caller to add. On each bind, the
 * adapter chooses a display class from the item's display mode string and builds that class's
 * view. It then attaches a click that hands the item's action and id to ActionSolveUtils and swaps
 * the view into the cell's RelativeLayout. TopSquare cells also get a width worked out from the
 * screen width and the item count.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.BottomVideo;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.HListViewDefaultItem;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.LeftIcon;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.LeftIconBottomTag;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.MoneyRun;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.RightImage;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.ThreeImages;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.TopImage;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.TopSquare;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 横向列表
 */
public class HListView extends GroupDisplayModeModel {

    /**
     * Keeps the constructor arguments, while the rendering code reads the same values through the
     * base class getters.
     */
    private Context mContext;
    private List<RecommendInfoModelBean> mInfoModelBeans;
    private String TAG = "HListView";



    public HListView(ViewGroup toAddViewGroup, List<RecommendInfoModelBean> recommendInfoModelBeans, Activity context) {
        super(toAddViewGroup, recommendInfoModelBeans, context);
        this.mInfoModelBeans =  recommendInfoModelBeans;
        this.mContext = context;
    }

    @Override
    public View fromInfoModelBeansToView() {
        // Inflated with attachToRoot false, so the caller must add the returned view to the group
        // itself.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_h_list_view_recyclerview, getViewGroup(), false);
        List<RecommendInfoModelBean> recommendInfoModelBeans = getRecommendInfoModelBeans();
        RecyclerView recyclerView = inflate.findViewById(R.id.rv_h_listview);
        HListViewAdapter hListViewAdapter = new HListViewAdapter(getContext(), recommendInfoModelBeans);
        // LinearLayoutManager defaults to vertical, so the orientation has to be switched to
        // HORIZONTAL to lay the items out in one scrolling row.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(hListViewAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        return inflate;
    }


    /**
     * Adapter that turns each recommend item into one cell, delegating the cell's content to the
     * display class named by the item's display mode.
     */
    private class HListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        private List<RecommendInfoModelBean> recommendInfoModelBeans = new ArrayList<>();
        private Activity mContext;

        /**
         * Takes an Activity, so the getContext() passed in from fromInfoModelBeansToView must
         * return one. The list is held by reference, so the adapter sees the group's own list
         * object.
         */
        HListViewAdapter(Activity context, List<RecommendInfoModelBean> recommendInfoModelBeans){
            this.mContext = context;
            this.recommendInfoModelBeans = recommendInfoModelBeans;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every cell starts as an empty rl_h_list_view container, and its content is built
                // only in onBindViewHolder.
                View view = LayoutInflater.from(mContext).inflate(R.layout.rl_h_list_view, parent, false);
                return new HListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HListViewHolder){
                final RecommendInfoModelBean infoModelBean = recommendInfoModelBeans.get(position);
                HListViewHolder holder1 = (HListViewHolder) holder;
                String title = infoModelBean.getTitle();
                String subTitle = infoModelBean.getSubTitle();
                String image = infoModelBean.getImage();
                String displayMode = infoModelBean.getDisplayMode();
                /**
                 * 解析显示内容，根据不同的DisplayMode调用不同的显示内容的方法
                 */
                View displayView;
                RelativeLayout rl_h_list_view = holder1.rl_h_list_view;

                // A null display mode would throw NullPointerException in this string switch, so
                // every item must carry a non-null mode. An empty string or an unrecognised mode
                // both fall back to HListViewDefaultItem.
                switch (displayMode){
                    case "":
                        displayView = new HListViewDefaultItem(rl_h_list_view,infoModelBean,mContext).fromInfoModelBeansToView();
                        break;
                    case "TopImage":
                        displayView = new TopImage(rl_h_list_view,infoModelBean,mContext).fromInfoModelBeansToView();
                        break;
                    case "LeftIcon":
                        displayView = new LeftIcon(rl_h_list_view,infoModelBean,mContext).fromInfoModelBeansToView();
                        break;
                    case "RightImage":
                        displayView = new RightImage(rl_h_list_view,infoModelBean,mContext).fromInfoModelBeansToView();
                        break;
                    case "MoneyRun":
                        displayView = new MoneyRun(rl_h_list_view,infoModelBean,mContext).fromInfoModelBeansToView();
                        break;
                    case "ThreeImages":
                        displayView = new ThreeImages(rl_h_list_view,infoModelBean,mContext).fromInfoModelBeansToView();
                        break;
                    case "LeftIconBottomTag":
                        displayView = new LeftIconBottomTag(rl_h_list_view,infoModelBean,mContext).fromInfoModelBeansToView();
                        break;
                    case "TopSquare":
                        /**
                         * 根据item数量确定控件的属性
                         */
                        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) rl_h_list_view.getLayoutParams();

                        int recommendSideMargin = (int) mContext.getResources().getDimension(R.dimen.recommend_side_margin);
                        int normalLeftDistance = (int) mContext.getResources().getDimension(R.dimen.normal_left_distance);
                        int importListLeftDistance = (int) mContext.getResources().getDimension(R.dimen.normal_left_distance);
                        // Available width is the screen width minus both side margins and two left
                        // distances, because both left-distance values are read from
                        // normal_left_distance.
                        int recommendItemWidth = Utils.getDisplayWidth(mContext)-recommendSideMargin*2-normalLeftDistance-importListLeftDistance;
                        // Example: with recommendItemWidth 900 px and 10 dp equal to 30 px, four
                        // or more items give (900 − 120) / 3 = 260 px per cell. Three or fewer
                        // give (900 − 60) / 3 = 280 px. The cast to int truncates any fraction.
                        if(recommendInfoModelBeans.size()>3){
                            layoutParams1.width = (int) ((recommendItemWidth-Utils.dp2px(mContext,10)*4)/3f);
                        }else{
                            layoutParams1.width = (int) ((recommendItemWidth-Utils.dp2px(mContext,10)*2)/3f);
                        }
                        // Each cell except the last gets a 10 dp right margin as the gap between
                        // cells, so the final cell has no trailing gap.
                        if (position!=recommendInfoModelBeans.size()-1){
                            layoutParams1.setMargins(0,0, (int) Utils.dp2px(mContext,10),0);
                        }
                        rl_h_list_view.setLayoutParams(layoutParams1);
                        displayView = new TopSquare(rl_h_list_view,infoModelBean,mContext).fromInfoModelBeansToView();
                        break;
                    case "BottomVideo":
                        // BottomVideo is the only display class that is also given the adapter
                        // position.
                        BottomVideo bottomVideo = new BottomVideo(rl_h_list_view,infoModelBean,mContext,position);
                        displayView = bottomVideo.fromInfoModelBeansToView();

                        break;
                    default:
                        displayView = new HListViewDefaultItem(rl_h_list_view,infoModelBean,mContext).fromInfoModelBeansToView();
                        break;
                }

                /**
                 * 给上面的布局加点击事件
                 */
                displayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 根据action和appid判断跳转内容
                         */
                        ActionSolveUtils actionSolveUtils = new ActionSolveUtils(getContext());
                        actionSolveUtils.onClickRecommendItem(infoModelBean.getAction(),infoModelBean.getId());
                    }
                });

                // Removes the view from any earlier bind of this holder, so the container holds
                // only the current item's view.
                rl_h_list_view.removeAllViews();
                rl_h_list_view.addView(displayView);

            }

        }

        @Override
        public int getItemCount() {
            return recommendInfoModelBeans.size();
        }


        /**
         * Holds the container that each bind fills with a freshly built display view.
         */
        class HListViewHolder extends RecyclerView.ViewHolder{

            RelativeLayout rl_h_list_view;

            public HListViewHolder(View itemView) {
                super(itemView);
                rl_h_list_view = itemView.findViewById(R.id.rl_h_list_view);

            }
        }

        protected void removeAll() {

        }
        protected void remove(int position, int itemCount){
            for (int i = 0; i < itemCount; i++) {
            }
            notifyItemRangeRemoved(position,itemCount);
        }

        /**
         * Returning the position as the view type gives every position its own type, so
         * RecyclerView reuses a holder only for the same position. As a result, per-position
         * layout params such as the TopSquare width and margin never carry over to a different
         * item.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
