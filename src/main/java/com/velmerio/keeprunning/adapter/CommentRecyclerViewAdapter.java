/*
 * Binds a list of comment messages to RecyclerView rows, looking up each sender and reply target
 * in the local Realm store to show a nickname and avatar. The type string sets the row mode:
 * "Comment" shows time, text and, on the current user's own comments, a remove button, while any
 * other type hides those three views. Tapping remove builds a delete request from the row's bean
 * and drops the row locally at once; a toast later reports the server's answer. Callers fill the
 * list through add and addAll and receive row taps through the registered listener.
 */
package com.velmerio.keeprunning.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.CommentMessageBean;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "";
    /**
     * Rows are read from this list by position; the mutators below change it and then notify the
     * view.
     */
    private List<CommentMessageBean> commentMessageBeans = new ArrayList<>();
    private Context context;
    /**
     * Row mode, compared against "Comment" on every bind and replaced by addAll, so one addAll
     * call switches every row.
     */
    private String type;

    public void setListener(CommentItemOnClicklistener listener) {
        mListener = listener;
    }

    private CommentItemOnClicklistener mListener;

    public CommentRecyclerViewAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Returning the position makes every row its own view type, so a recycled holder is only
     * reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder commentHolder = (MyViewHolder) holder;
            String fromUserId = commentMessageBeans.get(position).getFromUser();
            // A Realm instance is opened for each bind and closed at its end, after both user
            // lookups are done.
            Realm realm = Realm.getDefaultInstance();
            UserBasicInfo fromUser = realm.where(UserBasicInfo.class).equalTo("userId", fromUserId).findFirst();
            LogUtils.d("commentMessageBeans.getFromUser:" + commentMessageBeans.get(position).getFromUser() + "UserID:" + AppConfig.USER_ID);
            // A null result means the sender is not in the local store; then no avatar is loaded
            // and the name falls back to a masked label below.
            if (null != fromUser) {
                // The signed-in user's own name is shown as 我 (me).
                if (AppConfig.USER_ID.equals(fromUser.getUserId())) {
                    commentHolder.tv_item_nick.setText("我");
                } else {
                    commentHolder.tv_item_nick.setText(fromUser.getNickName());
                }
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default)
                        .circleCrop();
                // The avatar path is relative and is joined to the server base URL; the default
                // head image shows while loading and on error, cropped to a circle.
                Glide.with(context)
                        .load(ServerUrl.BASE_URL + fromUser.getPortraitSmall())
                        .apply(options)
                        .into(commentHolder.iv_item_comment_header);
            } else {
                // Unknown sender: the secret-user label plus the last three characters of the id,
                // e.g. id u10482 gives the label followed by 482.
                commentHolder.tv_item_nick.setText(context.getResources().getString(R.string.secret_user_name) + fromUserId.substring(fromUserId.length() - 3, fromUserId.length()));
            }
            // Only comment mode shows time, text and the remove button; every other mode hides all
            // three.
            if (type.equals("Comment")) {
                // Remove is offered only on comments the current user wrote.
                if (commentMessageBeans.get(position).getFromUser().equals(AppConfig.USER_ID)) {
                    commentHolder.tv_item_remove.setVisibility(View.VISIBLE);
                } else {
                    commentHolder.tv_item_remove.setVisibility(View.GONE);
                }
                commentHolder.tv_item_time.setVisibility(View.VISIBLE);
                commentHolder.tv_item_content.setVisibility(View.VISIBLE);

                commentHolder.tv_item_time.setText(Utils.setTimeFormat(commentMessageBeans.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                String toUserId = commentMessageBeans.get(position).getToUser();
                UserBasicInfo toUser = realm.where(UserBasicInfo.class).equalTo("userId", toUserId).findFirst();
                // A non-empty target id marks a reply: the text becomes 回复 (reply), the target's
                // nickname in orange through HTML, a colon and then the comment.
                if (toUserId != null && !"".equals(toUserId)) {
                    if (null != toUser) {
                        String nickName = toUser.getUserId().equals(AppConfig.USER_ID) ? "我" : toUser.getNickName();
                        commentHolder.tv_item_content.setText(Html.fromHtml("回复<font color='#FF5C38'>" + nickName + "</font>:" + commentMessageBeans.get(position).getComment()));
                    }else {
                        // A target missing from the local store gets the same masked name as an
                        // unknown sender.
                        String nickName = context.getResources().getString(R.string.secret_user_name) + toUserId.substring(toUserId.length() - 3, toUserId.length());
                        commentHolder.tv_item_content.setText(Html.fromHtml("回复<font color='#FF5C38'>" + nickName + "</font>:" + commentMessageBeans.get(position).getComment()));

                    }
                } else {
                    // No target: the plain comment text is shown.
                    commentHolder.tv_item_content.setText(commentMessageBeans.get(position).getComment());
                }
                commentHolder.tv_item_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the bound position goes stale once earlier items are removed
                        int currentPosition = commentHolder.getAdapterPosition();
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The delete request reads its fields from the bean at this position, so
                        // it has to run before remove takes that bean out of the list.
                        queryRemoveComment(currentPosition);
                        // The row is dropped locally straight away, whatever the server answers.
                        remove(currentPosition, 1);
                    }
                });

            } else {
                commentHolder.tv_item_time.setVisibility(View.GONE);
                commentHolder.tv_item_content.setVisibility(View.GONE);
                commentHolder.tv_item_remove.setVisibility(View.GONE);
            }
            // The UserBasicInfo objects fetched above are not read after this close.
            realm.close();
        }
    }

    @Override
    public int getItemCount() {
        return commentMessageBeans.size();
    }

    /**
     * Holds the row's views; the divider view is looked up but never changed by the bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_comment_header;
        TextView tv_item_nick;
        TextView tv_item_time;
        TextView tv_item_content;
        TextView tv_item_remove;
        TextView tv_divider_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_item_comment_header = itemView.findViewById(R.id.iv_item_comment_header);
            tv_item_nick = itemView.findViewById(R.id.tv_item_nick);
            tv_item_time = itemView.findViewById(R.id.tv_item_time);
            tv_item_content = itemView.findViewById(R.id.tv_item_content);
            tv_divider_line = itemView.findViewById(R.id.tv_divider_line);
            tv_item_remove = itemView.findViewById(R.id.tv_item_remove);
            // Item taps pass the holder's adapter position, read at click time, to the listener if
            // one is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClickedListener(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface CommentItemOnClicklistener {
        void onItemClickedListener(View view, int position);
    }

    /**
     * Removes count items starting at position; each pass takes the item at the same index because
     * later items shift down, e.g. remove(2, 2) drops the items first at 2 and 3.
     */
    protected void remove(int position, int count) {
        for (int i = 0; i < count; i++) {
            commentMessageBeans.remove(position);
        }
        notifyItemRangeRemoved(position, count);
    }

    /**
     * Clears every row and refreshes the whole view.
     */
    public void removeAll() {
        commentMessageBeans.clear();
        notifyDataSetChanged();
    }

    public void add(CommentMessageBean entity, int position) {
        commentMessageBeans.add(position, entity);
        notifyItemInserted(position);
    }

    /**
     * Appends after the current items and switches the mode for all rows, which is why a full
     * refresh is used rather than a range insert.
     */
    public void addAll(List<CommentMessageBean> list, String type) {
        this.type = type;
        commentMessageBeans.addAll(commentMessageBeans.size(), list);
        notifyDataSetChanged();
    }

    /**
     * Shows the loading dialog, then builds the delete body from the bean: targetDate as a string,
     * targetType, userId, id, comment, fromUser and a fixed type of Comment.
     */
    private void queryRemoveComment(final int position) {
        try {
            LoadingDialogUtils.showLoadingDialog(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("targetDate", String.valueOf(commentMessageBeans.get(position).getTargetDate()));
            jsonObject.put("targetType", commentMessageBeans.get(position).getTargetType());
            jsonObject.put("type", "Comment");
            jsonObject.put("userId", commentMessageBeans.get(position).getUserId());
            jsonObject.put("id", commentMessageBeans.get(position).getId());
            jsonObject.put("comment", commentMessageBeans.get(position).getComment());
            jsonObject.put("fromUser", commentMessageBeans.get(position).getFromUser());
            // The comment fields are nested under value inside the common base object from Utils.
            JSONObject object = Utils.getBaseJsonObj();
            object.put("value", jsonObject);
            // A POST JsonRequest to /diaryComment/delete; success and failure each close the
            // loading dialog and show a toast, 删除成功 on success and a message asking to check the
            // network on failure.
            new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diaryComment/delete", object, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "queryRemoveComment--response:" + response.toString());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(context, "删除成功！");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "queryRemoveComment--error:" + error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(context, "删除失败，请检查网络是否给力!");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
