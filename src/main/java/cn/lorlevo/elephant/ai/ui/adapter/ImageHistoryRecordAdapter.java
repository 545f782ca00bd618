/*
 * Lists question records, each row showing the first image of the record and its question text,
 * with even and odd positions using different layouts. A tap on a row opens ImageQuestionActivity
 * with the whole record attached as an extra.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.ui.activity.ImageQuestionActivity;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ImageHistoryRecordAdapter extends RecyclerView.Adapter<ImageHistoryRecordAdapter.QuestionRecordViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<QuestionRecordEntity> records;

    public ImageHistoryRecordAdapter(Context context, List<QuestionRecordEntity> records) {
        this.context = context;
        this.records = records;
        // The inflater is created once here and reused for every row in onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    // Items alternate between the left and right layouts
    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives 0 (left layout) and position 3 gives 1 (right layout).
        return position % 2;
    }

    /**
     * The record goes in under the key "question_record", and this putExtra overload accepts only
     * a Parcelable or Serializable value; the view argument is not used.
     */
    public final void openQuestion(QuestionRecordEntity record, View view) {
        Intent intent = new Intent(context, ImageQuestionActivity.class);
        intent.putExtra("question_record", record);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionRecordViewHolder holder, int position) {
        QuestionRecordEntity record = records.get(position);
        // Only the first of the ';'-separated image URLs is shown
        String imageUrl = "";
        // For example, "a.png;b.png" yields "a.png", and a URL with no ';' is used whole; a null
        // or empty URL leaves imageUrl as the empty string.
        if (!TextUtils.isEmpty(record.getUrl())) {
            imageUrl = record.getUrl().split(";")[0];
        }
        Glide.with(context).load(imageUrl).placeholder(R.drawable.ic_image_loading).error(R.drawable.ic_image_fail).into(holder.answerImage);
        holder.questionText.setText(record.getQuestion());
        holder.itemView.setOnClickListener(v -> openQuestion(record, v));
    }

    @NonNull
    @Override
    public QuestionRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Odd positions get the right-hand layout and even positions the left-hand one.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_image_history_right, parent, false);
        }
        else {
            view = inflater.inflate(R.layout.item_image_history_left, parent, false);
        }
        return new QuestionRecordViewHolder(view);
    }

    public static class QuestionRecordViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView answerImage;
        public TextView questionText;

        public QuestionRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            answerImage = itemView.findViewById(R.id.answer_image);
            questionText = itemView.findViewById(R.id.question);
        }
    }

}
