/*
 * Shows a list of Sku entries as selectable rows, each with a title, a price, an optional
 * subscript label and a check mark, and highlights the one row at selectedPosition. Row colours,
 * check image and background come from the type string, which picks among the silver, gold and
 * inapp styles. A tap on a row only reports its position to the listener. The selection moves when
 * the caller then calls setSelectedPosition, which rebinds every row so that both the old and the
 * new row redraw.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.response.Sku;

import java.util.List;

import listener.OnItemClickListener;

@SuppressLint("UseSwitchCompatOrMaterialCode")
public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.SkuViewHolder> {
    /**
     * Raw list: every element must be a Sku, since binding casts each one.
     */
    public List skus;

    public LayoutInflater inflater;

    public OnItemClickListener listener;

    /**
     * Starts at 0, so the first row is highlighted until changed; a value matching no position,
     * such as -1, leaves no row highlighted.
     */
    public int selectedPosition;

    /**
     * Compared with equals against "silver", "gold" and "inapp"; any other value, null included,
     * makes binding set no colours, check image or background.
     */
    public String type;

    public SkuAdapter(Context context, List skus, String type) {
        inflater = LayoutInflater.from(context);
        this.skus = skus;
        this.selectedPosition = 0;
        this.type = type;
    }

    /**
     * With no listener set, the tap is ignored; the selection itself does not change here.
     */
    private void onItemClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position) {
        Sku sku = (Sku) skus.get(position);
        holder.title.setText(sku.getTitle());
        holder.price.setText(sku.getPrice());
        // INVISIBLE rather than GONE keeps the label's space, so rows with and without a subscript
        // keep the same layout.
        if (!TextUtils.isEmpty(sku.getSubscript())) {
            holder.subscript.setText(sku.getSubscript());
            holder.subscript.setVisibility(View.VISIBLE);
        } else {
            holder.subscript.setVisibility(View.INVISIBLE);
        }

        if (this.selectedPosition == position) {
            if ("silver".equals(this.type)) {
                holder.title.setTextColor(Color.WHITE);
                holder.price.setTextColor(Color.WHITE);
                holder.check.setImageResource(R.drawable.ic_sku_checked);
                holder.container.setBackgroundResource(R.drawable.bg_item_subs_silver_checked);
            } else if ("gold".equals(this.type)) {
                holder.title.setTextColor(Color.parseColor("#1B253C"));
                holder.price.setTextColor(Color.parseColor("#AA5C00"));
                holder.check.setImageResource(R.drawable.ic_sku_checked);
                holder.container.setBackgroundResource(R.drawable.bg_item_subs_gold_checked);
            } else if ("inapp".equals(this.type)) {
                holder.title.setTextColor(Color.parseColor("#1B253C"));
                holder.price.setTextColor(Color.parseColor("#D03939"));
                holder.check.setImageResource(R.drawable.ic_sku_checked);
                holder.container.setBackgroundResource(R.drawable.bg_item_subs_image_checked);
            }
        } else {
            if ("silver".equals(this.type)) {
                holder.title.setTextColor(Color.parseColor("#1B253C"));
                holder.price.setTextColor(Color.parseColor("#5468FD"));
                holder.check.setImageResource(R.drawable.ic_sku_normal);
                holder.container.setBackgroundResource(R.drawable.bg_item_subs_silver_normal);
            } else if ("gold".equals(this.type)) {
                holder.title.setTextColor(Color.parseColor("#1B253C"));
                holder.price.setTextColor(Color.parseColor("#AA5C00"));
                holder.check.setImageResource(R.drawable.ic_sku_normal);
                holder.container.setBackgroundResource(R.drawable.bg_item_subs_gold_normal);
            } else if ("inapp".equals(this.type)) {
                holder.title.setTextColor(Color.parseColor("#1B253C"));
                holder.price.setTextColor(Color.parseColor("#D03939"));
                holder.check.setImageResource(R.drawable.ic_sku_normal);
                holder.container.setBackgroundResource(R.drawable.bg_item_subs_image_normal);
            }
        }

        // The click listener is replaced on every bind, so a recycled row reports the position it
        // was last bound to.
        holder.container.setOnClickListener((view) -> this.onItemClicked(position, view));
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sku, parent, false);
        return new SkuAdapter.SkuViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds all rows, not just the old and new selection, so both redraw
     * with their new style.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the type without notifying, so the new style appears only on rows bound afterwards,
     * for example after setSelectedPosition.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds the row's views, found once by id, so binding does not search the layout again.
     */
    public static class SkuViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView title;
        public TextView price;
        public ImageView check;
        public TextView subscript;

        public SkuViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.sku);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            check = itemView.findViewById(R.id.check);
            subscript = itemView.findViewById(R.id.subscript);
        }

    }
}
