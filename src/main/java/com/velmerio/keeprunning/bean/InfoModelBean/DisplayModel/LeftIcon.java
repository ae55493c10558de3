/*
 * Renders a task-list row with an icon, title, subtitle and date from one bean. Only the inner
 * RelativeLayout responds to taps, and it passes the bean's action and id to ActionSolveUtils.
 */
package com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel;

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

public class LeftIcon extends DisplayModeModel
{
    private String TAG = "LeftIcon";

    public LeftIcon(ViewGroup toAddViewGroup, RecommendInfoModelBean
            recommendInfoModelBean, Activity context)
    {
        super(toAddViewGroup, recommendInfoModelBean, context);
    }

    public View fromInfoModelBeansToView()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_task_list, getViewGroup(),
                false);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_item_tasklist);
        TextView title = (TextView) view.findViewById(R.id.tv_title_tasklist);
        TextView subTitle = (TextView) view.findViewById(R.id.tv_subtitle_tasklist);
        TextView date = (TextView) view.findViewById(R.id.tv_tasklist_date);
        RelativeLayout rl_item_task_list = (RelativeLayout) view.findViewById(R.id.rl_item_task_list);
        RecommendInfoModelBean recommendInfoModelBean = getRecommendInfoModelBean();

        // These are read once at bind time, so the click listener uses those values even if the
        // bean is replaced later.
        final String actionForLeftIcon;
        final String idForLeftIcon;
        actionForLeftIcon = recommendInfoModelBean.getAction();
        idForLeftIcon = recommendInfoModelBean.getId();
        String titleForLeftIcon;
        String subTitleForLeftIcon;
        String dateForLeftIcon;
        String imageForLeftIcon;

        titleForLeftIcon = recommendInfoModelBean.getTitle();
        subTitleForLeftIcon = recommendInfoModelBean.getSubTitle();
        dateForLeftIcon = recommendInfoModelBean.getDetail();
        imageForLeftIcon = recommendInfoModelBean.getImage();
        Activity context = getContext();

        // The raw image is passed unresolved, because the helper resolves relative paths itself.
        controlImageViewVisibility(icon,imageForLeftIcon);
        // An empty title or subtitle becomes INVISIBLE and keeps its layout space, while an empty
        // date is removed with GONE.
        controlTextViewVisibility(title,titleForLeftIcon,View.INVISIBLE);
        controlTextViewVisibility(subTitle,subTitleForLeftIcon,View.INVISIBLE);
        controlTextViewVisibility(date,dateForLeftIcon);

        // The listener sits on rl_item_task_list. The root view itself gets no listener.
        rl_item_task_list.setOnClickListener((new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A new ActionSolveUtils is built on every click from the Activity current at that
                // moment.
                new ActionSolveUtils(LeftIcon.this.getContext())
                        .onClickRecommendItem(actionForLeftIcon,idForLeftIcon);
            }
        }));

        return view;
    }
}
