/*
 * Shows purchasable coin packages as selectable cards and highlights the card at selectedIndex.
 * Each bind fills the title, coin count and discount label, formats both prices through
 * PriceFormatter, and attaches a tap handler only while selectListener is set. The adapter never
 * writes selectedIndex, so moving the highlight needs the caller to set that field and refresh the
 * list.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.response.CoinPackage;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import listener.OnItemClickListener;
import app.util.PriceFormatter;

public class CoinPackageAdapter extends RecyclerView.Adapter<CoinPackageAdapter.CoinPackageViewHolder> {
    public List<CoinPackage> packages;
    public LayoutInflater inflater;
    /**
     * Defaults to 0, so the first package is highlighted until the field is changed from outside.
     */
    public int selectedIndex;
    /**
     * Has no setter and is assigned directly; rows bound while it is null get no tap handler until
     * they are bound again.
     */
    public OnItemClickListener selectListener;

    public static class CoinPackageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView checkedBackground;
        public View checkedFrame;
        public TextView titleText;
        public TextView coinText;
        public TextView discountText;
        public TextView originalPriceText;
        public TextView priceText;

        public CoinPackageViewHolder(@NonNull View itemView) {
            super(itemView);
            checkedBackground = itemView.findViewById(R.id.bg_checked);
            checkedFrame = itemView.findViewById(R.id.bg_frame_checked);
            titleText = itemView.findViewById(R.id.title);
            coinText = itemView.findViewById(R.id.coin);
            discountText = itemView.findViewById(R.id.discount);
            originalPriceText = itemView.findViewById(R.id.original_price);
            // The strike-through flag is added once when the holder is created and survives
            // recycling, because binds only change the text.
            originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceText = itemView.findViewById(R.id.price);
        }
    }

    public CoinPackageAdapter(Context context, List<CoinPackage> packages) {
        this.packages = packages;
        // Only the inflater is kept; the context itself is not stored.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Forwards the tapped position; it runs only from handlers attached while selectListener was
     * non-null.
     */
    private void onPackageClick(int position, View view) {
        selectListener.onItemClick(position);
    }

    @NonNull
    @Override
    public CoinPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_coin_package, parent, false);
        return new CoinPackageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CoinPackageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CoinPackage pkg = packages.get(position);
        holder.titleText.setText(pkg.getTitle());
        holder.coinText.setText(pkg.getCoin() + "星币");
        // A discount of 10 hides the label with INVISIBLE, which keeps its space in the layout;
        // any other value, such as 8, is shown as the number followed by the suffix.
        if (pkg.getDiscount() == 10) {
            holder.discountText.setVisibility(View.INVISIBLE);
        } else {
            holder.discountText.setText(pkg.getDiscount() + "折");
            holder.discountText.setVisibility(View.VISIBLE);
        }
        holder.originalPriceText.setText(PriceFormatter.formatPrice(pkg.getOriginalPrice()));
        holder.priceText.setText(PriceFormatter.formatPrice(pkg.getPrice()));

        // Both branches set visibility, text color and shadow, so a recycled card never keeps the
        // highlight of its previous row; a zero radius with color 0 removes the shadow.
        if (selectedIndex == position) {
            holder.checkedBackground.setVisibility(View.VISIBLE);
            holder.checkedFrame.setVisibility(View.VISIBLE);
            holder.priceText.setTextColor(Color.WHITE);
            holder.priceText.setShadowLayer(0.5f, 2f, 2f, Color.parseColor("#545353"));
        } else {
            holder.checkedBackground.setVisibility(View.INVISIBLE);
            holder.checkedFrame.setVisibility(View.INVISIBLE);
            holder.priceText.setTextColor(Color.parseColor("#474645"));
            holder.priceText.setShadowLayer(0f, 0f, 0f, 0);
        }

        if (selectListener != null) {
            holder.itemView.setOnClickListener(view -> onPackageClick(position, view));
        }
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

}
