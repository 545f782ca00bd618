/*
 * Shows saved question records in a RecyclerView, one text row per record showing its question.
 * Tapping a row starts QuestionActivity with that record's question, answer and update time as
 * intent extras. The list and inflater come from the constructor, and each bind attaches a click
 * listener that captures the record at that position.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.ui.activity.QuestionActivity;

import gpt.ai.chat.R;

import java.util.List;

public class HistoryRecordAdapter extends RecyclerView.Adapter<HistoryRecordAdapter.HistoryViewHolder> {
    public List<QuestionRecordEntity> records;
    public LayoutInflater inflater;
    public Context context;

    /**
     * Keeps the given list itself rather than a copy, so later changes to it appear once the
     * RecyclerView is notified.
     */
    public HistoryRecordAdapter(Context context,List<QuestionRecordEntity> records) {
        this.context=context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    private void openQuestion(QuestionRecordEntity item,View view){
        // The extra keys question, answer and question_time must match the keys the receiving
        // activity reads, so renaming one here means renaming it there too.
        Intent intent=new Intent( context,QuestionActivity.class);
        intent.putExtra("question",item.getQuestion());
        intent.putExtra("answer",item.getAnswer());
        intent.putExtra("question_time",item.getUpdateTime());
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        QuestionRecordEntity item = records.get(position);
        holder.questionText.setText(item.getQuestion());
        // The listener captures the record bound at this moment, so a recycled row opens the
        // record it was last bound to.
        holder.itemView.setOnClickListener(v-> openQuestion(item,v));
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView questionText;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question);
        }
    }
}
