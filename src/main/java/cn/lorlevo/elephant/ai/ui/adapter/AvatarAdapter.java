/*
 * Shows the default avatars headed by an "add" entry. Row 0 is the fixed add icon and row n shows
 * avatars[n - 1], so there is always one more row than avatars. Taps reach the
 * OnAvatarSelectListener with the row position and the chosen icon URL, or an empty string for the
 * add entry.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.response.DefaultAvatar;

import com.bumptech.glide.Glide;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {

    public final Context context;
    public final List<DefaultAvatar> avatars;
    public OnAvatarSelectListener selectListener;

    public AvatarAdapter(Context context, List<DefaultAvatar> avatars) {
        this.context = context;
        this.avatars = avatars;
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_avatar, parent, false);
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        // Position 0 is the "add avatar" entry, the rest are the default avatars
        if (position == 0) {
            // A load still pending from the holder's last avatar would replace the add icon.
            Glide.with(context).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.ic_add_avatar);
            // Click handlers are attached only if a listener is already set when the row binds. A
            // listener set later affects only rows bound after that.
            if (selectListener != null) {
                holder.avatar.setOnClickListener(v -> onAddClick(position, v));
            }
        } else {
            // With three avatars there are four rows, and row 2 loads avatars[1].
            Glide.with(context).load(avatars.get(position - 1).getIcon()).into(holder.avatar);
            if (selectListener != null) {
                holder.avatar.setOnClickListener(v -> onAvatarClick(position, v));
            }
        }
    }

    private void onAddClick(int position, View view) {
        // The add entry has no URL, so an empty string stands for it.
        selectListener.onAvatarSelected(position, "");
    }

    @Override
    public int getItemCount() {
        return avatars.size() + 1;
    }

    public final void onAvatarClick(int position, View view) {
        // Uses the same offset as binding, so position 1 reports the icon of avatars[0].
        selectListener.onAvatarSelected(position, avatars.get(position - 1).getIcon());
    }

    public void setOnAvatarSelectListener(OnAvatarSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public static class AvatarViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
        }
    }

    public interface OnAvatarSelectListener {

        void onAvatarSelected(int position, String url);
    }
}
