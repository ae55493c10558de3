/*
 * Shows picked local media as a grid of square thumbnails loaded by Glide from each item's path.
 * Because the view type is the position, onCreateViewHolder receives the position, and the holder
 * sets its margins from the column and row it will sit in; after layout the image's height is set
 * to its measured width. Item taps are forwarded with the current adapter position to a listener
 * that must be set before binding.
 */
package com.velmerio.keeprunning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private List<LocalMedia> list = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Replaces the list reference without notifying; the caller has to refresh the view
     * afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public GridImageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position as view type gives each cell its own holder, which is how the holder
        // constructor learns its grid position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        ViewHolder holder = new ViewHolder(view, i);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        String path = list.get(i).getPath();
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_app)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(viewHolder.itemView.getContext())
                .load(path)
                .apply(options)
                .into(viewHolder.mImg);
        // The click listener is only attached if a listener was set before this bind.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(position, v);
                }
            });
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View itemView, int position) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.fiv);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImg.getLayoutParams();
            // Column from position % 3: the left column gets a right margin, the middle one both
            // sides, the right column a left margin; e.g. position 4 is the middle column.
            if (position % 3 == 0) {
                layoutParams.rightMargin = 10;
            } else if (position % 3 == 1) {
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
            } else if (position % 3 == 2) {
                layoutParams.leftMargin = 10;
            }
            // Row from position / 3: the first row gets a bottom margin, the second both, the
            // third a top margin, and from position 9 on no vertical margin is set; position 4 is
            // row 1, so it gets 10 on all four sides.
            if (position / 3 == 0) {
                layoutParams.bottomMargin = 10;
            } else if (position / 3 == 1) {
                layoutParams.topMargin = 10;
                layoutParams.bottomMargin = 10;
            } else if (position / 3 == 2) {
                layoutParams.topMargin = 10;
            }
            mImg.setLayoutParams(layoutParams);
            // The width is only known after layout, so the square is set in a posted runnable that
            // gives height and width the measured width.
            mImg.post(new Runnable() {
                @Override
                public void run() {
                    int side = mImg.getWidth();
                    layoutParams.height = side;
                    layoutParams.width = side;
                    mImg.setLayoutParams(layoutParams);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
