/*
 * Renders a one-to-one conversation, mapping each MessageEntity to one of seven view types by its
 * message type and by whether its sender is the current user. Own text rows show the avatar, the
 * content and a send state derived from status and age. Friend text, time separators, blacklist
 * notices and unsupported messages each have their own holder. Avatar taps and failure-icon taps
 * go to an optional MessageActionListener. A bind with a payload refreshes only the send
 * indicators of own text rows, so a status change can be shown without rebinding the whole row.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.room.entity.MessageEntity;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util.DateFormatter;
import app.util.DensityUtil;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String tag = "MessageAdapter";

    /**
     * View type ids; getItemViewType returns them and onCreateViewHolder compares against them, so
     * they must stay distinct and in step.
     */
    public final int TYPE_MY_TEXT = 1;
    public final int TYPE_FRIEND_TEXT = 2;
    public final int TYPE_MY_UNSUPPORTED = 3;
    public final int TYPE_FRIEND_UNSUPPORTED = 4;
    public final int TYPE_TIME = 5;

    /**
     * Both blacklist ids share one layout, and the bind step tells them apart by msgType.
     */
    public final int TYPE_BLACKLIST_1 = 6;
    public final int TYPE_BLACKLIST_2 = 7;
    public Context context;

    public LayoutInflater inflater;

    public List<MessageEntity> messages;

    /**
     * Null until setListener is called; every click handler checks for null and drops the event
     * while it is null.
     */
    public MessageActionListener listener;

    /**
     * Compared with each message's fromUserId to decide which side the message is drawn on.
     */
    public final long currentUserId;
    /**
     * Fixed for the adapter's lifetime, so every row on one side shows the same avatar.
     */
    public final String myAvatarUrl, friendAvatarUrl;

    public MessageAdapter(Context context, List<MessageEntity> messages, long currentUserId, String myAvatarUrl, String friendAvatarUrl) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        this.currentUserId = currentUserId;
        this.myAvatarUrl = myAvatarUrl;
        this.friendAvatarUrl = friendAvatarUrl;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    // Message types: 1 text, 100 time stamp, 101 and 102 blacklist notices, others unsupported
    @Override
    public int getItemViewType(int position) {
        // For example, msgType 1 from user 42 with currentUserId 42 gives TYPE_MY_TEXT, and
        // msgType 7 from user 9 gives TYPE_FRIEND_UNSUPPORTED; the time and blacklist types ignore
        // the sender.
        int chatType = messages.get(position).getMsgType();
        long fromUserId = messages.get(position).getFromUserId();
        if (chatType == 1) {
            return fromUserId != currentUserId ? TYPE_FRIEND_TEXT : TYPE_MY_TEXT;
        }

        if (chatType == 100) {
            return TYPE_TIME;
        }

        if (chatType == 101) {
            return TYPE_BLACKLIST_1;
        }

        if (chatType == 102) {
            return TYPE_BLACKLIST_2;
        }

        // Reached for any msgType other than 1, 100, 101 or 102.
        return fromUserId == currentUserId ? TYPE_MY_UNSUPPORTED : TYPE_FRIEND_UNSUPPORTED;
    }

    /**
     * The click handlers ignore their view; own text and own unsupported avatars both lead to
     * onMineClick, and friend avatars lead to onFriendClick.
     */
    public final void onMyTextClick(View v) {
        if (listener != null) {
            listener.onMineClick();
        }
    }

    /**
     * Passes the position captured at bind time and the message object that was bound.
     */
    public final void onMessageRetry(int position, MessageEntity message, View v) {
        if (listener != null) {
            listener.onMessageResend(position, message);
        }
    }

    public final void onFriendTextClick(View v) {
        if (listener != null) {
            listener.onFriendClick();
        }
    }

    public final void onMyUnsupportedClick(View v) {
        if (listener != null) {
            listener.onMineClick();
        }
    }

    public final void onFriendUnsupportedClick(View v) {
        if (listener != null) {
            listener.onFriendClick();
        }
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageEntity message = messages.get(position);
        if (holder instanceof MyTextViewHolder) {
            MyTextViewHolder myTextHolder = (MyTextViewHolder) holder;
            Glide.with(context).load(myAvatarUrl).placeholder(R.drawable.ic_avatar_holder).into(myTextHolder.avatar);
            myTextHolder.content.setText(message.getContent());
            // Status 0 is sending, -1 is failed; sending for 14 s or more is shown as failed
            if (message.getStatus() == 0) {
                // Age is measured from updateTime; for example, a message updated 20,000 ms ago
                // gives 20000 ≥ 14000, so the fail icon shows. The check runs only when the row is
                // bound, so the row does not switch to failed until it is bound again.
                if ((System.currentTimeMillis() - message.getUpdateTime()) < 14000) {
                    myTextHolder.sendProgressBar.setVisibility(View.VISIBLE);
                    myTextHolder.sendFailIcon.setVisibility(View.INVISIBLE);
                }
                else {
                    myTextHolder.sendProgressBar.setVisibility(View.INVISIBLE);
                    myTextHolder.sendFailIcon.setVisibility(View.VISIBLE);
                }
            }
            else if (message.getStatus() == -1) {
                myTextHolder.sendProgressBar.setVisibility(View.INVISIBLE);
                myTextHolder.sendFailIcon.setVisibility(View.VISIBLE);
            }
            else {
                myTextHolder.sendProgressBar.setVisibility(View.INVISIBLE);
                myTextHolder.sendFailIcon.setVisibility(View.INVISIBLE);
            }
            myTextHolder.avatar.setOnClickListener(this::onMyTextClick);
            // The listener is set on every bind, but a tap reaches it only while the icon is
            // visible.
            myTextHolder.sendFailIcon.setOnClickListener(v -> onMessageRetry(position, message, v));
        }
        else if (holder instanceof FriendTextViewHolder) {
            FriendTextViewHolder friendTextHolder = (FriendTextViewHolder) holder;
            Glide.with(context).load(friendAvatarUrl).placeholder(R.drawable.ic_avatar_holder).into(friendTextHolder.avatar);
            friendTextHolder.content.setText(message.getContent());
            friendTextHolder.avatar.setOnClickListener(this::onFriendTextClick);
        }
        else if (holder instanceof TimeViewHolder) {
            TimeViewHolder timeHolder = (TimeViewHolder) holder;
            // Time rows show the message's updateTime as formatted by DateFormatter.
            timeHolder.timeText.setText(DateFormatter.formatTimeOrDate(message.getUpdateTime()));
        }
        else if (holder instanceof BlacklistViewHolder) {
            BlacklistViewHolder blacklistHolder = (BlacklistViewHolder) holder;
            // msgType 102 shows blacklist_2; 101, and anything else routed to this holder, shows
            // blacklist_1.
            if (message.getMsgType() == 102) {
                blacklistHolder.blacklistText.setText(R.string.blacklist_2);
            }
            else {
                blacklistHolder.blacklistText.setText(R.string.blacklist_1);
            }
        }
        else if (holder instanceof MyUnsupportedViewHolder) {
            // Unsupported rows bind only the avatar and its click.
            MyUnsupportedViewHolder unsupportedHolder = (MyUnsupportedViewHolder) holder;
            Glide.with(context).load(myAvatarUrl).placeholder(R.drawable.ic_avatar_holder).into(unsupportedHolder.avatar);
            unsupportedHolder.avatar.setOnClickListener(this::onMyUnsupportedClick);
        }
        else if (holder instanceof FriendUnsupportedViewHolder) {
            FriendUnsupportedViewHolder unsupportedHolder = (FriendUnsupportedViewHolder) holder;
            Glide.with(context).load(friendAvatarUrl).placeholder(R.drawable.ic_avatar_holder).into(unsupportedHolder.avatar);
            unsupportedHolder.avatar.setOnClickListener(this::onFriendUnsupportedClick);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // TYPE_FRIEND_UNSUPPORTED has no branch of its own; it and any unknown id fall through to
        // the friend unsupported layout.
        if (viewType == TYPE_MY_TEXT) {
            view = inflater.inflate(R.layout.item_my_text_message, parent, false);
            holder = new MyTextViewHolder(view);
        }
        else if (viewType == TYPE_FRIEND_TEXT) {
            view = inflater.inflate(R.layout.item_friend_text_message, parent, false);
            holder = new FriendTextViewHolder(view);
        }
        else if (viewType == TYPE_MY_UNSUPPORTED) {
            view = inflater.inflate(R.layout.item_my_unsupported_message, parent, false);
            holder = new MyUnsupportedViewHolder(view);
        }
        else if (viewType == TYPE_TIME) {
            view = inflater.inflate(R.layout.item_time, parent, false);
            holder = new TimeViewHolder(view);
        }
        else if (viewType == TYPE_BLACKLIST_1 || viewType == TYPE_BLACKLIST_2) {
            view = inflater.inflate(R.layout.item_blacklist, parent, false);
            holder = new BlacklistViewHolder(view);
        }
        else {
            view = inflater.inflate(R.layout.item_friend_unsupported_message, parent, false);
            holder = new FriendUnsupportedViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        }
        else {
            MessageEntity message = messages.get(position);
            if (holder instanceof MyTextViewHolder) {
                MyTextViewHolder myTextHolder = (MyTextViewHolder) holder;
                // Status alone decides here, without the 14-second age check of the full bind, so
                // status 0 always shows the progress bar.
                if (message.getStatus() == 0) {
                    myTextHolder.sendProgressBar.setVisibility(View.VISIBLE);
                    myTextHolder.sendFailIcon.setVisibility(View.INVISIBLE);
                }
                else if (message.getStatus() == -1) {
                    myTextHolder.sendProgressBar.setVisibility(View.INVISIBLE);
                    myTextHolder.sendFailIcon.setVisibility(View.VISIBLE);
                }
                else {
                    myTextHolder.sendProgressBar.setVisibility(View.INVISIBLE);
                    myTextHolder.sendFailIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Implemented by the owner to handle resend requests and avatar taps for each side.
     */
    public interface MessageActionListener {
        void onMessageResend(int position, MessageEntity message);

        void onMineClick();

        void onFriendClick();
    }

    public static class MyTextViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;
        public TextView content;

        public ProgressBar sendProgressBar;

        public ImageView sendFailIcon;

        public MyTextViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            content = itemView.findViewById(R.id.content);

            sendProgressBar = itemView.findViewById(R.id.send_progress_bar);

            sendFailIcon = itemView.findViewById(R.id.send_fail);

            // Caps the content width at the screen width minus 120 dp as converted by DensityUtil,
            // computed once when the holder is created.
            content.setMaxWidth(DensityUtil.screenWidth() - DensityUtil.dpToPx(120.0F));
        }
    }

    public static class FriendTextViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;
        public TextView content;

        public FriendTextViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Own unsupported rows use the same content width cap as own text rows.
     */
    public static class MyUnsupportedViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;
        public TextView content;

        public MyUnsupportedViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            content = itemView.findViewById(R.id.content);
            content.setMaxWidth(DensityUtil.screenWidth() - DensityUtil.dpToPx(120.0F));
        }
    }

    /**
     * Friend unsupported rows hold only an avatar.
     */
    public static class FriendUnsupportedViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;

        public FriendUnsupportedViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
        }
    }

    /**
     * Holds the single text view of item_time.
     */
    public static class TimeViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.time);
        }
    }

    /**
     * Shared by both blacklist view types.
     */
    public static class BlacklistViewHolder extends RecyclerView.ViewHolder {

        public TextView blacklistText;

        public BlacklistViewHolder(@NonNull View itemView) {
            super(itemView);
            blacklistText = itemView.findViewById(R.id.blacklist);
        }
    }
}
