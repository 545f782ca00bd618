/*
 * Shows a list of Chat entries as question rows and image-answer rows. Each Chat's chat type
 * becomes its view type: 1 inflates the question layout and any other value the image-answer
 * layout, and onBindViewHolder then picks the branch by the holder's class. Question rows offer
 * copy-to-clipboard. Answer rows load the answer URL with Glide, offer a download that hands the
 * image to a BitmapSaveTarget built around this adapter, and report image taps to an optional
 * ImageClickListener.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.ui.bean.Chat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import java.util.List;

import listener.ImageClickListener;
import app.util.SystemUtil;

public class ImageHistoryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, Glide requests, the clipboard and toasts, and handed out through
     * getContext to the save target.
     */
    public Context context;

    /**
     * Held by reference and read live by every count and bind, so the owner must notify the
     * adapter after changing it.
     */
    public List<Chat> chats;

    /**
     * Null until setListener is called; image taps are dropped while it is null.
     */
    public ImageClickListener listener;

    public ImageHistoryDetailsAdapter(Context context, List<Chat> chats) {
        this.context = context;
        this.chats = chats;
    }

    // Gives the save target access to the adapter's context
    public static Context getContext(ImageHistoryDetailsAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The chat type passes straight through as the view type, so only the check for 1 in
        // onCreateViewHolder decides the layout; for example, types 0 and 2 both get the
        // image-answer layout.
        return chats.get(position).getChatType();
    }

    /**
     * Copies the question text and confirms with a short toast; the view argument is not used.
     */
    private void copyQuestion(Chat chat, View view) {
        SystemUtil.copyToClipboard(context, chat.getQuestion());
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    public final void loadBitmapForSave(Chat chat, View view) {
        // Requests the same URL that the row displays, this time into a target built from this
        // adapter; what happens to the loaded bitmap is decided by BitmapSaveTarget.
        Glide.with(context).load(chat.getAnswerUrl()).into(new BitmapSaveTarget(this));
    }

    public final void onImageFeedback(int position, Chat chat, View view) {
        // Reports the position captured when the row was bound, together with the image URL.
        if (listener != null) {
            listener.onImageClick(position, chat.getAnswerUrl());
        }
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Chat chat = chats.get(position);
        if (holder instanceof AskViewHolder) {
            AskViewHolder askHolder = (AskViewHolder) holder;
            askHolder.questionText.setText(chat.getQuestion());
            // Both send-state indicators are hidden on every question row; INVISIBLE keeps their
            // space, so the layout does not shift.
            askHolder.sendProgressBar.setVisibility(View.INVISIBLE);
            askHolder.sendFailIcon.setVisibility(View.INVISIBLE);
            askHolder.copyButton.setOnClickListener(v -> copyQuestion(chat, v));
        }
        else {
            AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
            // The loading animation is hidden and the answer layout is shown on every bind, so a
            // recycled holder never keeps an earlier state.
            answerHolder.loadingView.setVisibility(View.GONE);
            answerHolder.answerLayout.setVisibility(View.VISIBLE);
            // A null or empty answer collapses the text view, leaving only the image.
            if (TextUtils.isEmpty(chat.getAnswer())) {
                answerHolder.answerText.setVisibility(View.GONE);
            }
            else {
                answerHolder.answerText.setVisibility(View.VISIBLE);
                answerHolder.answerText.setText(chat.getAnswer());
            }
            // Shows the loading drawable while the request runs and the failure drawable if it
            // fails.
            Glide.with(context).load(chat.getAnswerUrl()).placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_image_fail).into(answerHolder.answerImage);
            // The rating buttons are hidden on every answer row.
            answerHolder.agreeButton.setVisibility(View.GONE);
            answerHolder.disagreeButton.setVisibility(View.GONE);
            answerHolder.downloadButton.setOnClickListener(v -> loadBitmapForSave(chat, v));
            answerHolder.answerImage.setOnClickListener(v -> onImageFeedback(position, chat, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_ask, parent, false);
            holder = new AskViewHolder(view);
        }
        else {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_image_answer, parent, false);
            holder = new AnswerViewHolder(view);
        }
        return holder;
    }

    /**
     * Holds the views of item_ask, looked up once per holder.
     */
    public static class AskViewHolder extends RecyclerView.ViewHolder {

        public ImageView copyButton;
        public TextView questionText;
        public ProgressBar sendProgressBar;
        public ImageView sendFailIcon;

        public AskViewHolder(@NonNull View itemView) {
            super(itemView);

            copyButton = itemView.findViewById(R.id.copy);
            questionText = itemView.findViewById(R.id.question);
            sendProgressBar = itemView.findViewById(R.id.send_progress_bar);
            sendFailIcon = itemView.findViewById(R.id.send_fail);
        }
    }

    /**
     * Holds the views of item_image_answer, looked up once per holder.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {

        public TextView dallLabel;

        public ImageView agreeButton;
        public ImageView disagreeButton;

        public LottieAnimationView loadingView;

        public LinearLayout answerLayout;
        public TextView answerText;
        public ImageView answerImage;
        public ImageView downloadButton;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            dallLabel = itemView.findViewById(R.id.dall);

            agreeButton = itemView.findViewById(R.id.agree);
            disagreeButton = itemView.findViewById(R.id.disagree);

            loadingView = itemView.findViewById(R.id.loading_view);
            answerLayout = itemView.findViewById(R.id.answer);
            answerText = itemView.findViewById(R.id.answer_text);
            answerImage = itemView.findViewById(R.id.answer_image);

            downloadButton = itemView.findViewById(R.id.download);
        }
    }
}
