/*
 * Holds the footer row's progress bar and text view, looked up once when the holder is built so
 * later binds reuse the references without searching the view tree again.
 */
package cn.lorlevo.elephant.ai.ui.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;

/**
 * 列表底部footer
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    /**
     * 底部进度条
     */
    public ProgressBar progressBar;

    /**
     * 底部文本显示
     */
    public TextView footerText;

    /**
     * 构造
     */
    public FooterViewHolder(View view) {
        super(view);
        // Either field is null if the inflated view has no child with that id.
        progressBar = view.findViewById(R.id.footer_progress_bar);
        footerText = view.findViewById(R.id.footer);
    }
}
