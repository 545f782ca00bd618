/*
 * Shows Lang entries, each with an icon, a name and a check mark that appears only for entries
 * whose checked flag is set. A tap on a row reports only its position to an OnItemClickListener.
 * The adapter never changes which entry is checked, so the owner must update the Lang objects and
 * rebind.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.ui.bean.Lang;

import java.util.List;

import listener.OnItemClickListener;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    /**
     * No constructor sets inflater or languages, so the owner must assign both before the
     * RecyclerView asks for the count or for a view.
     */
    public LayoutInflater inflater;

    public List<Lang> languages;

    /**
     * Optional; taps are ignored while it is null.
     */
    public OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return languages.size();
    }

    private void onLanguageClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageAdapter.LanguageViewHolder holder, int position) {
        Lang lang = languages.get(position);
        holder.iconView.setImageResource(lang.getIcon());
        holder.languageName.setText(lang.getLang());
        // INVISIBLE rather than GONE keeps the row the same width whether or not it is checked.
        holder.checkedIcon.setVisibility(lang.isChecked() ? View.VISIBLE : View.INVISIBLE);
        // The position is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> onLanguageClick(position, v));
    }

    @NonNull
    @Override
    public LanguageAdapter.LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_language, parent, false);
        return new LanguageAdapter.LanguageViewHolder(view);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView languageName;
        public ImageView checkedIcon;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            languageName = itemView.findViewById(R.id.language);
            checkedIcon = itemView.findViewById(R.id.checked_icon);
        }
    }
}
