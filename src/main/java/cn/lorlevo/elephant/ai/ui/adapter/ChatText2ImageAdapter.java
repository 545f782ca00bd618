/*
 * Binds a list of Chat records to question rows and answer rows, where an answer can carry text,
 * an image URL or both. getItemViewType reads each chat's type, onCreateViewHolder turns type 1
 * into a question holder and every other value into an answer holder, and both bind methods cast
 * the holder back by its class. Row taps go to helper methods that copy text, rate or report an
 * answer through HttpService, save the image through Glide, or pass the image to an external
 * listener. The chat list is held by reference, so the caller edits it and must then notify the
 * adapter.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.annotation.SuppressLint;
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
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.EvaluateReq;
import cn.lorlevo.elephant.ai.api.request.ReportReq;
import cn.lorlevo.elephant.ai.ui.bean.Chat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import java.util.List;

import listener.ImageClickListener;
import listener.OnCopyListener;
import app.sku.UserStore;
import app.util.SystemUtil;

public class ChatText2ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller; getItemCount and every bind read it directly, so positions are only
     * valid for the list as it stands at bind time.
     */
    public List<Chat> chats;
    public Context context;
    /**
     * Optional; when null, copying a question still fills the clipboard and shows the toast.
     */
    public OnCopyListener copyListener;
    /**
     * Optional; when null, tapping an answer image does nothing.
     */
    public ImageClickListener imageClickListener;

    /**
     * Holder for question rows from item_ask; its spinner and failure icon are set from the send
     * state, but only by the full bind.
     */
    public static class AskViewHolder extends RecyclerView.ViewHolder {
        public TextView questionText;
        public ImageView copyIcon;
        public ProgressBar sendProgress;
        public ImageView sendFail;

        public AskViewHolder(@NonNull View itemView) {
            super(itemView);
            copyIcon = itemView.findViewById(R.id.copy);
            questionText = itemView.findViewById(R.id.question);
            sendProgress = itemView.findViewById(R.id.send_progress_bar);
            sendFail = itemView.findViewById(R.id.send_fail);
        }
    }

    /**
     * Holder for answer rows from item_image_answer; loadingView and answerLayout are shown one at
     * a time depending on the send state.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView dallText;
        public ImageView agreeIcon;
        public ImageView disagreeIcon;
        public ImageView reportIcon;
        public LottieAnimationView loadingView;
        public LinearLayout answerLayout;
        public TextView answerText;
        public ImageView answerImage;
        public ImageView downloadIcon;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            dallText = itemView.findViewById(R.id.dall);
            agreeIcon = itemView.findViewById(R.id.agree);
            disagreeIcon = itemView.findViewById(R.id.disagree);
            reportIcon = itemView.findViewById(R.id.report);
            loadingView = itemView.findViewById(R.id.loading_view);
            answerLayout = itemView.findViewById(R.id.answer);
            answerText = itemView.findViewById(R.id.answer_text);
            answerImage = itemView.findViewById(R.id.answer_image);
            downloadIcon = itemView.findViewById(R.id.download);
        }
    }

    public ChatText2ImageAdapter(Context context, List<Chat> chats) {
        this.context = context;
        this.chats = chats;
    }

    /**
     * Static accessor for the context given at construction; it does not depend on any bound row.
     */
    public static Context getContext(ChatText2ImageAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemViewType(int position) {
        // The chat's own type value becomes the view type, so onCreateViewHolder receives exactly
        // what getChatType returns.
        return chats.get(position).getChatType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Only 1 selects the question layout; 0, 2 or any other value falls through to the answer
        // layout, matching the instanceof checks in the bind methods.
        if (viewType == 1) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_ask, parent, false);
            return new AskViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_image_answer, parent, false);
            return new AnswerViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Chat chat = chats.get(position);
        if (holder instanceof AskViewHolder) {
            AskViewHolder askViewHolder = (AskViewHolder) holder;
            askViewHolder.questionText.setText(chat.getQuestion());
            // Send state 2 shows the spinner, 3 shows the failure icon, and any other value hides
            // both; every branch sets both views because a recycled holder may still show another
            // row's state.
            if (chat.getSendStat() == 2) {
                askViewHolder.sendProgress.setVisibility(View.VISIBLE);
                askViewHolder.sendFail.setVisibility(View.INVISIBLE);
            } else if (chat.getSendStat() == 3) {
                askViewHolder.sendProgress.setVisibility(View.INVISIBLE);
                askViewHolder.sendFail.setVisibility(View.VISIBLE);
            } else {
                askViewHolder.sendProgress.setVisibility(View.INVISIBLE);
                askViewHolder.sendFail.setVisibility(View.INVISIBLE);
            }
            // Listeners are reattached on every bind so a recycled holder acts on the chat now
            // bound to it, not the one it showed before.
            askViewHolder.copyIcon.setOnClickListener(view -> {
                copyQuestion(chat, view);
            });

        } else {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            // State 1 swaps the answer area for the animation; otherwise text and image are each
            // hidden when empty, so an image-only answer shows no blank text line.
            if (chat.getSendStat() == 1) {
                // 生成中
                answerViewHolder.loadingView.setVisibility(View.VISIBLE);
                answerViewHolder.answerLayout.setVisibility(View.GONE);
            } else {
                answerViewHolder.loadingView.setVisibility(View.GONE);
                answerViewHolder.answerLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(chat.getAnswer())) {
                    answerViewHolder.answerText.setVisibility(View.GONE);
                }  else {
                    answerViewHolder.answerText.setVisibility(View.VISIBLE);
                    answerViewHolder.answerText.setText(chat.getAnswer());
                }
                if (TextUtils.isEmpty(chat.getAnswerUrl())) {
                    answerViewHolder.answerImage.setVisibility(View.GONE);
                } else {
                    answerViewHolder.answerImage.setVisibility(View.VISIBLE);
                    // Glide shows the loading drawable until the URL resolves and the failure
                    // drawable if the load fails.
                    Glide.with(context).load(chat.getAnswerUrl())
                            .placeholder(R.drawable.ic_image_loading)
                            .error(R.drawable.ic_image_fail)
                            .into(answerViewHolder.answerImage);
                }
                // Shown for every finished answer, whether or not an image URL is present.
                answerViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            }

            // A row not rated yet shows both icons unchecked, so a recycled holder is reset.
            if (!chat.isEvaluate()) {
                answerViewHolder.agreeIcon.setImageResource(R.drawable.ic_agree);
                answerViewHolder.disagreeIcon.setImageResource(R.drawable.ic_disagree);
            }
            answerViewHolder.agreeIcon.setOnClickListener(view -> {
                agree(chat, answerViewHolder, view);
            });
            answerViewHolder.disagreeIcon.setOnClickListener(view -> {
                disagree(chat, answerViewHolder, view);
            });
            answerViewHolder.reportIcon.setOnClickListener(view -> {
                reportChat(chat, view);
            });
            answerViewHolder.downloadIcon.setOnClickListener(view -> {
                saveImage(chat, view);
            });
            answerViewHolder.answerImage.setOnClickListener(view -> {
                // The position passed on is the one captured during this bind.
                openImage(position, chat, view);
            });
        }
    }

    /**
     * Hands the bound position and the image URL to the listener, which decides how the image is
     * shown.
     */
    public final void openImage(int position, Chat chat, View view) {
        if (imageClickListener != null) {
            imageClickListener.onImageClick(position, chat.getAnswerUrl());
        }
    }

    /**
     * Loads the image through Glide into a SaveImageTarget built around this adapter, which
     * receives the loaded result; the tapped view is not used.
     */
    private void saveImage(Chat chat, View view) {
        Glide.with(context)
                .load(chat.getAnswerUrl())
                .into(new SaveImageTarget(this));
    }

    /**
     * Sets the rated flag before sending, so a second tap on either icon is ignored; the request
     * carries the user token, the message id and the value 1. The checked icon is set directly on
     * this holder rather than through a rebind.
     */
    public final void agree(Chat chat, AnswerViewHolder answerViewHolder, View view) {
        if (!chat.isEvaluate()) {
            chat.setEvaluate(true);
            answerViewHolder.agreeIcon.setImageResource(R.drawable.ic_agree_checked);
            EvaluateReq evaluate = new EvaluateReq(context);
            evaluate.setToken(UserStore.getToken());
            evaluate.setMsgId(chat.getMsgId());
            evaluate.setEvaluate(1);
            HttpService.evaluate(evaluate);
        }
    }

    /**
     * Same as agree but with the value 2 and the disagree icon; both share the isEvaluate flag, so
     * a chat holds at most one rating.
     */
    public final void disagree(Chat chat, AnswerViewHolder answerViewHolder, View view) {
        if (!chat.isEvaluate()) {
            chat.setEvaluate(true);
            answerViewHolder.disagreeIcon.setImageResource(R.drawable.ic_disagree_checked);
            EvaluateReq evaluate = new EvaluateReq(context);
            evaluate.setToken(UserStore.getToken());
            evaluate.setMsgId(chat.getMsgId());
            evaluate.setEvaluate(2);
            HttpService.evaluate(evaluate);
        }
    }

    /**
     * Shows the toast first, then posts the token and message id; nothing guards repeat taps, so
     * each tap sends another report.
     */
    private void reportChat(Chat chat, View view) {
        Toast.makeText(context, R.string.report, Toast.LENGTH_SHORT).show();
        ReportReq reportReq = new ReportReq(context);
        reportReq.setToken(UserStore.getToken());
        reportReq.setMsgId(chat.getMsgId());
        HttpService.report(reportReq);
    }

    /**
     * Puts the question on the clipboard, passes the same text to the optional listener, then
     * confirms with a toast.
     */
    private void copyQuestion(Chat chat, View view) {
        SystemUtil.copyToClipboard(context, chat.getQuestion());
        if (copyListener != null) {
            copyListener.onCopy(chat.getQuestion());
        }
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Chat chat = chats.get(position);
            if (holder instanceof AskViewHolder) {
                AskViewHolder askViewHolder = (AskViewHolder) holder;
                askViewHolder.questionText.setText(chat.getQuestion());
            } else {
                AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
                if (chat.getSendStat() == 1) {
                    // 生成中
                    answerViewHolder.loadingView.setVisibility(View.VISIBLE);
                    answerViewHolder.answerLayout.setVisibility(View.GONE);
                } else {
                    answerViewHolder.loadingView.setVisibility(View.GONE);
                    answerViewHolder.answerLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(chat.getAnswer())) {
                        answerViewHolder.answerText.setVisibility(View.GONE);
                    }  else {
                        answerViewHolder.answerText.setVisibility(View.VISIBLE);
                        answerViewHolder.answerText.setText(chat.getAnswer());
                    }
                    if (TextUtils.isEmpty(chat.getAnswerUrl())) {
                        answerViewHolder.answerImage.setVisibility(View.GONE);
                    } else {
                        answerViewHolder.answerImage.setVisibility(View.VISIBLE);
                        Glide.with(context).load(chat.getAnswerUrl())
                                .placeholder(R.drawable.ic_image_loading)
                                .error(R.drawable.ic_image_fail)
                                .into(answerViewHolder.answerImage);
                    }

                    answerViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public void setCopyListener(OnCopyListener listener) {
        this.copyListener = listener;
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }
}
