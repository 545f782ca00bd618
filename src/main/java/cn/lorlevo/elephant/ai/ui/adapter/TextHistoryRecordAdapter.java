/*
 * Lists saved question records, one row per record showing its question text. Tapping a row opens
 * QuestionActivity through the adapter's context. The record's question, answer and update time go
 * with it as the extras "question", "answer" and "question_time".
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.ui.activity.QuestionActivity;

import java.util.List;

public class TextHistoryRecordAdapter extends RecyclerView.Adapter<TextHistoryRecordAdapter.HistoryViewHolder> {

    /**
     * Rows mirror this list by index; getItemCount and binding read it directly.
     */
    public List<QuestionRecordEntity> records;

    public Context context;

    public LayoutInflater inflater;

    public TextHistoryRecordAdapter(Context context, List<QuestionRecordEntity> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Starts the activity from the Context given to the constructor, reading the extras from the
     * record at tap time.
     */
    private void openQuestion(QuestionRecordEntity record, View view) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("question", record.getQuestion());
        intent.putExtra("answer", record.getAnswer());
        intent.putExtra("question_time", record.getUpdateTime());
        context.startActivity(intent);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_text_history, parent, false);
        return new TextHistoryRecordAdapter.HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, final int position) {
        final QuestionRecordEntity record = records.get(position);
        holder.questionText.setText(record.getQuestion());

        // The listener captures the record object itself, not the position, so a tap opens the
        // record this row was last bound to.
        holder.itemView.setOnClickListener((view) -> openQuestion(record, view));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView questionText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question);
        }
    }
}
