/*
 * Lists conversations from ChatDetail records, one row each with avatar, nickname, formatted
 * update time, latest message and an unread badge. Taps and long presses are forwarded by row
 * position to optional listeners, and the long press also passes the row view.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.room.entity.ChatDetail;

import app.util.DateFormatter;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    public Context context;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public List<ChatDetail> chats;

    public ChatAdapter(Context context, List<ChatDetail> chats) {
        this.context = context;
        this.chats = chats;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        ChatDetail chat = chats.get(position);
        // The placeholder shows until the avatar loads, and it stays if the load fails.
        Glide.with(context)
                .load(chat.getAvatar())
                .placeholder(R.drawable.ic_avatar_holder)
                .into(holder.avatar);
        holder.nickname.setText(chat.getNickname());
        holder.time.setText(DateFormatter.formatTimeOrDate(chat.getUpdateTime()));
        holder.latestMessage.setText(chat.getLatestContent());
        // A count of zero or below hides the badge and 1 to 99 show the number. Anything larger is
        // capped, so 150 shows "99".
        if (chat.getUnreadCount() <= 0) {
            // INVISIBLE keeps the badge's space, so the row layout does not shift.
            holder.unreadCount.setVisibility(View.INVISIBLE);
        } else if (chat.getUnreadCount() <= 99) {
            holder.unreadCount.setText(String.valueOf(chat.getUnreadCount()));
            holder.unreadCount.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCount.setText("99");
            holder.unreadCount.setVisibility(View.VISIBLE);
        }
        // Both handlers capture the position at bind time.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, position, v));
    }

    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Returns true only when a listener is set, which consumes the long press so no click follows
     * it. With no listener it returns false and the touch continues as a normal press.
     */
    public final boolean onItemLongClick(ChatViewHolder holder, int position, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(holder.itemView, position);
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;
        public TextView nickname;
        public TextView latestMessage;
        public TextView time;
        public TextView unreadCount;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            time = itemView.findViewById(R.id.time);
            latestMessage = itemView.findViewById(R.id.latest_message);
            unreadCount = itemView.findViewById(R.id.unread_count);
        }
    }
}
