/*
 * Lists templates as rows with an icon, name, description and VIP badge, and reports taps to an
 * optional OnItemClickListener by row position. Each icon is first requested from a copy bundled
 * in the app's assets, matched by file name. If that fails it falls back to the remote icon and
 * then to a default drawable.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.response.Template;

import com.bumptech.glide.Glide;

import java.util.List;

import listener.OnItemClickListener;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<Template> templates;
    public OnItemClickListener itemClickListener;

    public AppAdapter(Context context, List<Template> templates) {
        this.context = context;
        this.templates = templates;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        Template template = templates.get(position);
        String templateIcon = template.getTemplateIcon();
        // Bundled copy of the icon, looked up by the file name of the remote icon
        String assetIcon = "";
        if (!TextUtils.isEmpty(templateIcon) && templateIcon.contains("/")) {
            assetIcon = "file:///android_asset/template_icon/" + templateIcon.substring(templateIcon.lastIndexOf('/') + 1);
        }
        // The bundled asset is requested first; when it fails, the remote templateIcon is loaded
        // instead.
        Glide.with(context)
                .load(assetIcon)
                .placeholder(R.drawable.ic_gpt_selected)
                .error(Glide.with(context)
                        .load(templateIcon)
                        .error(R.drawable.ic_gpt_selected))
                .into(holder.icon);
        holder.nameText.setText(template.getTemplateName());
        holder.descText.setText(template.getTemplateDesc());
        // INVISIBLE rather than GONE keeps the badge's space, so rows with and without VIP keep
        // the same layout.
        holder.vipBadge.setVisibility(template.isVip() ? View.VISIBLE : View.INVISIBLE);
        // The position is captured at bind time, not looked up again when the row is tapped.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    /**
     * Does nothing until a listener is set, and the clicked view is not passed on.
     */
    public final void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows cycle through types 0, 1 and 2, so position 4 gives 1. onCreateViewHolder ignores
        // the type and inflates one layout, but RecyclerView only reuses a holder for rows of the
        // same type.
        return position % 3;
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView nameText;
        public TextView descText;
        public ImageView vipBadge;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            nameText = itemView.findViewById(R.id.app_name);
            descText = itemView.findViewById(R.id.app_desc);
            vipBadge = itemView.findViewById(R.id.vip);
        }
    }
}
