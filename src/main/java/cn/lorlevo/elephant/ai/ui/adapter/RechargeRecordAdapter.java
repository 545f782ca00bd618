/*
 * Lists payment records followed by one footer row whose spinner and text follow loadState. The
 * footer always takes the last position with view type 2, and record rows use type 1, showing the
 * package title and the formatted order time. inflater, records and loadState are public fields
 * with no constructor here, so the owner assigns them and rebinds the footer after changing
 * loadState.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.response.PayRecord;
import cn.lorlevo.elephant.ai.ui.adapter.viewholder.FooterViewHolder;

import java.util.List;

import state.LoadState;

import app.util.DateFormatter;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;

    public LoadState loadState;

    public List<PayRecord> records;

    // One extra item for the footer
    @Override
    public int getItemCount() {
        // For example, 3 records give 4 items, and an empty list gives 1 item, the footer alone.
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records, position 3 returns 2 (footer) and positions 0 to 2 return 1.
        return position == records.size() ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayRecordViewHolder) {
            PayRecord record = records.get(position);
            PayRecordViewHolder holder1 = (PayRecordViewHolder) holder;
            holder1.packageTitle.setText(record.getSetTitle());
            // The order time is turned into display text by DateFormatter.formatDateTime.
            String time = DateFormatter.formatDateTime(record.getOrderTime());
            holder1.orderTime.setText(time);
        }
        else if (holder instanceof FooterViewHolder) {
            FooterViewHolder holder1 = (FooterViewHolder) holder;
            // Loading shows the spinner with text saying more records are loading and clears the
            // row's click listener; a null or unlisted loadState leaves the footer as it was last
            // bound.
            if (loadState == LoadState.LOADING) {
                holder1.progressBar.setVisibility(View.VISIBLE);
                holder1.footerText.setText("正在加载更多记录");
                holder1.itemView.setOnClickListener(null);
            }
            else if (loadState == LoadState.FAIL) {
                // Failure hides the spinner and shows text saying loading failed and asking for a
                // tap to retry.
                holder1.progressBar.setVisibility(View.GONE);
                holder1.footerText.setText("加载失败，点击重试");
            }
            else if (loadState == LoadState.NO_MORE_DATA) {
                // No more data hides the spinner, shows text saying there are no more recharge
                // records, and clears the click listener.
                holder1.progressBar.setVisibility(View.GONE);
                holder1.footerText.setText("没有更多充值记录");
                holder1.itemView.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 1 gets the record layout, and any other type gets the footer layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_pay_record, parent, false);
            holder = new PayRecordViewHolder(view);
        }
        else {
            view = inflater.inflate(R.layout.item_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    public static class PayRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView packageTitle;
        public TextView orderTime;

        public PayRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            packageTitle = itemView.findViewById(R.id.recharge_package);
            orderTime = itemView.findViewById(R.id.time);
        }
    }
}
