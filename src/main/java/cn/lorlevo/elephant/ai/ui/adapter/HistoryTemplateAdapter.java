/*
 * Lists template names and highlights the one at selectedPosition. A tap goes through
 * onTemplateClick, which moves the highlight with setSelectedPosition and then tells the optional
 * listener. Because setSelectedPosition refreshes the whole list, the previously selected row
 * returns to the plain style.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;

import java.util.List;

import listener.OnItemClickListener;

public class HistoryTemplateAdapter extends RecyclerView.Adapter<HistoryTemplateAdapter.HistoryTemplateViewHolder> {
    public List<String> templates;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Starts at 0, so the first name is highlighted on first display; a value outside the list
     * highlights no row.
     */
    public int selectedPosition = 0;
    public OnItemClickListener selectListener;

    public static class HistoryTemplateViewHolder extends RecyclerView.ViewHolder {
        public TextView templateNameText;

        public HistoryTemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            templateNameText = itemView.findViewById(R.id.template_name);
        }
    }

    public HistoryTemplateAdapter(Context context, List<String> templates) {
        this.context = context;
        this.templates = templates;
        this.inflater = LayoutInflater.from(context);
    }

    private void onTemplateClick(int position, View view) {
        // The highlight moves before the listener runs, so the listener already sees
        // selectedPosition equal to the tapped row.
        setSelectedPosition(position);
        if (selectListener != null) {
            selectListener.onItemClick(position);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full refresh rebinds both the old and the new selected row, along with every other
        // row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryTemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_history_template, parent, false);
        return new HistoryTemplateViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull HistoryTemplateViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String template = templates.get(position);
        holder.templateNameText.setText(template);

        // Both branches set background and text color, so a recycled row never keeps another row's
        // highlight.
        if (position == selectedPosition) {
            holder.templateNameText.setBackgroundResource(R.drawable.bg_button_17dp);
            holder.templateNameText.setTextColor(Color.WHITE);
        } else {
            holder.templateNameText.setBackgroundResource(R.drawable.bg_history_template);
            holder.templateNameText.setTextColor(Color.parseColor("#1B253C"));
        }

        // Attached on every bind whether or not a listener is set, so a tap always moves the
        // highlight.
        holder.itemView.setOnClickListener(view -> onTemplateClick(position, view));
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public void setSelectListener(OnItemClickListener listener) {
        this.selectListener = listener;
    }
}
