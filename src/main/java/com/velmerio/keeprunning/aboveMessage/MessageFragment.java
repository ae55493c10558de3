/*
 * Lists IM conversations from HpIm.inbox in a RecyclerView and opens ChatActivity for the one
 * tapped. An inbox observer is registered in onStart and removed in onStop. While registered, it
 * posts refresh to the view's thread. refresh rebuilds the shared list and toggles the empty-state
 * text. Each row's title is resolved per bind by title, which reads the default Realm.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.im.HpConversation;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.im.HpMessage;
import com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * 消息页：IM 的会话列表（HpIm.inbox），有新消息时刷新，点击进入聊天。
 */
public class MessageFragment extends Fragment {
    /**
     * Shared with the adapter. refresh refills it in place, so the adapter never holds a stale
     * reference.
     */
    private final List<HpConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    private TextView tv_message_empty;
    /**
     * The observer may be called off the main thread, so it posts refresh through the view. It
     * does nothing once the view is gone. The same Runnable instance must be passed to both
     * observe and remove for unregistering to work.
     */
    private final Runnable inboxChanged = () -> {
        View view = getView();
        if (view != null) {
            view.post(this::refresh);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        RecyclerView rv_message_list = view.findViewById(R.id.rv_message_list);
        tv_message_empty = view.findViewById(R.id.tv_message_empty);
        rv_message_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_message_list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        HpIm.observe(inboxChanged);
        // Changes made while the fragment was stopped were not observed, so the list is reloaded
        // on every start.
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        HpIm.remove(inboxChanged);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not trigger onStart, so becoming visible again forces a reload as well.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Requires onCreateView to have run, because it touches tv_message_empty.
     */
    private void refresh() {
        conversations.clear();
        conversations.addAll(HpIm.inbox());
        adapter.notifyDataSetChanged();
        tv_message_empty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 本地缓存优先；缓存里没有时用会话带来的名字（会话的 displayName，或对方消息里的 nickname）。 */
    private static String title(HpConversation conversation) {
        // The name carried on the conversation row is used only when Realm has no cached entry;
        // optString makes a missing value "".
        String carried = conversation.getRow().optString("displayName");
        HpMessage last = conversation.getLastMessage();
        try (Realm realm = Realm.getDefaultInstance()) {
            if (!conversation.getGroup()) {
                // For a one-to-one chat with no carried name, the nickname from the last message
                // is used, but only if the other side sent that message.
                if (carried.isEmpty() && last != null && !last.getMine()) carried = last.getExt().optString("nickname");
                boolean cached = realm.where(UserBasicInfo.class).equalTo("userId", conversation.getTarget()).findFirst() != null;
                // A cached user, or no carried name at all, defers to Utils.displayName. For
                // example, an uncached target with carried "Kai" shows "Kai".
                return cached || carried.isEmpty() ? Utils.displayName(conversation.getTarget()) : carried;
            }
            // Groups prefer a non-empty cached nickname, then the carried name, then the fixed 群聊.
            // The try-with-resources closes the Realm on every return path.
            GroupBasicInfo group = realm.where(GroupBasicInfo.class).equalTo("groupId", conversation.getTarget()).findFirst();
            return group != null && group.getNickName() != null && !group.getNickName().isEmpty() ? group.getNickName()
                    : carried.isEmpty() ? "群聊" : carried;
        }
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {
        @NonNull
        @Override
        public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
            HpConversation conversation = conversations.get(position);
            HpMessage last = conversation.getLastMessage();
            holder.tv_conversation_title.setText(title(conversation));
            // A conversation with no last message shows an empty summary.
            holder.tv_conversation_summary.setText(last == null ? "" : last.getSummary());
            int unread = conversation.getUnreadMsgCount();
            // The count text is set even at zero; the badge is simply hidden then.
            holder.tv_conversation_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.tv_conversation_unread.setText(String.valueOf(unread));
            // The group flag picks the ChatActivity entry action, and the conversation target
            // becomes its id.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(requireContext(), ChatActivity.class)
                    .putExtra(AppConfig.ACTION_KEY, conversation.getGroup() ? "ChatGroupJumpIn" : "ChatRoomJumpIn")
                    .putExtra(AppConfig.ID_KEY, conversation.getTarget())));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }

    private static class ConversationHolder extends RecyclerView.ViewHolder {
        final TextView tv_conversation_title;
        final TextView tv_conversation_summary;
        final TextView tv_conversation_unread;

        ConversationHolder(@NonNull View itemView) {
            super(itemView);
            tv_conversation_title = itemView.findViewById(R.id.tv_conversation_title);
            tv_conversation_summary = itemView.findViewById(R.id.tv_conversation_summary);
            tv_conversation_unread = itemView.findViewById(R.id.tv_conversation_unread);
        }
    }
}
