/*
 * Binds translation chats to question rows and answer rows, splitting by type the same way as the
 * image chat list: type 1 builds a question holder and every other value an answer holder.
 * Question rows show the chat's ext2 value with a send-state indicator; answer rows show ext1 in a
 * header and the answer text, replaced by a loading animation while the send state is 1. Tap
 * handlers copy text, rate an answer once through HttpService or report it. A rebind that carries
 * payloads updates only the text and the loading state.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.List;

import listener.OnCopyListener;
import app.sku.UserStore;
import app.util.SystemUtil;

public class ChatTranslateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; the caller changes it and notifies the adapter, and every bind reads it
     * by position.
     */
    public List<Chat> chats;
    public Context context;
    /**
     * Optional; when null, copying a question only fills the clipboard and shows the toast.
     */
    public OnCopyListener copyListener;

    public static class TranslateQuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView questionText;
        public ImageView copyIcon;
        public ProgressBar sendProgress;
        public ImageView sendFail;

        public TranslateQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            copyIcon = itemView.findViewById(R.id.copy);
            questionText = itemView.findViewById(R.id.question);
            sendProgress = itemView.findViewById(R.id.send_progress_bar);
            sendFail = itemView.findViewById(R.id.send_fail);
        }
    }

    /**
     * Holder for answer rows from item_answer; it has its own copy icon, which copies the answer
     * rather than the question.
     */
    public static class TranslateAnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView chatgptText;
        public ImageView copyIcon;
        public ImageView agreeIcon;
        public ImageView disagreeIcon;
        public ImageView reportIcon;
        public LottieAnimationView loadingView;
        public TextView answerText;

        public TranslateAnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            chatgptText = itemView.findViewById(R.id.chatgpt);
            copyIcon = itemView.findViewById(R.id.copy);
            agreeIcon = itemView.findViewById(R.id.agree);
            disagreeIcon = itemView.findViewById(R.id.disagree);
            reportIcon = itemView.findViewById(R.id.report);
            loadingView = itemView.findViewById(R.id.loading_view);
            answerText = itemView.findViewById(R.id.answer);
        }
    }

    public ChatTranslateAdapter(Context context, List<Chat> chats) {
        this.context = context;
        this.chats = chats;
    }

    @Override
    public int getItemViewType(int position) {
        // The chat's type value is used directly as the view type.
        return chats.get(position).getChatType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Only 1 gives a question row; every other value gives an answer row, which the instanceof
        // checks in both binds rely on.
        if (viewType == 1) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_ask, parent, false);
            return new TranslateQuestionViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false);
            return new TranslateAnswerViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Chat chat = chats.get(position);
        if (holder instanceof TranslateQuestionViewHolder) {
            TranslateQuestionViewHolder questionViewHolder = (TranslateQuestionViewHolder) holder;
            // Full binds show ext2 here, while the payload bind writes getQuestion into the same
            // view.
            questionViewHolder.questionText.setText(chat.getExt2());
            // State 2 shows the spinner, 3 the failure icon, and any other value hides both; both
            // views are set in every branch so recycled holders are reset.
            if (chat.getSendStat() == 2) {
                questionViewHolder.sendProgress.setVisibility(View.VISIBLE);
                questionViewHolder.sendFail.setVisibility(View.INVISIBLE);
            } else if (chat.getSendStat() == 3) {
                questionViewHolder.sendProgress.setVisibility(View.INVISIBLE);
                questionViewHolder.sendFail.setVisibility(View.VISIBLE);
            } else {
                questionViewHolder.sendProgress.setVisibility(View.INVISIBLE);
                questionViewHolder.sendFail.setVisibility(View.INVISIBLE);
            }
            // Reattached on every bind so a recycled holder acts on the chat currently bound.
            questionViewHolder.copyIcon.setOnClickListener(view -> {
                copyQuestion(chat, view);
            });
        } else {
            TranslateAnswerViewHolder answerViewHolder = (TranslateAnswerViewHolder) holder;
            // The ext1 header is filled in every state, including while the answer is loading.
            answerViewHolder.chatgptText.setText(chat.getExt1());
            // In state 1 only the animation shows; in any other state the answer text is shown
            // even if it is empty.
            if (chat.getSendStat() == 1) {
                // 生成中
                answerViewHolder.loadingView.setVisibility(View.VISIBLE);
                answerViewHolder.answerText.setVisibility(View.GONE);
            } else {
                answerViewHolder.loadingView.setVisibility(View.GONE);
                answerViewHolder.answerText.setVisibility(View.VISIBLE);
                answerViewHolder.answerText.setText(chat.getAnswer());
            }
            // A row not rated yet shows both icons unchecked, so a recycled holder is reset.
            if (!chat.isEvaluate()) {
                answerViewHolder.agreeIcon.setImageResource(R.drawable.ic_agree);
                answerViewHolder.disagreeIcon.setImageResource(R.drawable.ic_disagree);
            }
            // The lambdas capture this chat and holder, so rating changes the flag on the chat
            // object in the shared list.
            answerViewHolder.agreeIcon.setOnClickListener(view -> {
                agree(chat, answerViewHolder, view);
            });
            answerViewHolder.disagreeIcon.setOnClickListener(view -> {
                disagree(chat, answerViewHolder, view);
            });
            answerViewHolder.reportIcon.setOnClickListener(view -> {
                reportChat(chat, view);
            });
            answerViewHolder.copyIcon.setOnClickListener(view -> {
                copyAnswer(chat, view);
            });
        }
    }

    /**
     * Sets the rated flag before sending, so further taps on either icon are ignored; the request
     * carries the user token, the message id and the value 1.
     */
    public final void agree(Chat chat,TranslateAnswerViewHolder answerViewHolder, View view) {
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
     * Same as agree but sends 2 and checks the disagree icon; the shared flag allows only one
     * rating per chat.
     */
    public final void disagree(Chat chat, TranslateAnswerViewHolder answerViewHolder, View view) {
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
     * Toast first, then a report with token and message id; each tap sends a new report.
     */
    private void reportChat(Chat chat, View view) {
        Toast.makeText(context, R.string.report, Toast.LENGTH_SHORT).show();
        ReportReq reportReq = new ReportReq(context);
        reportReq.setToken(UserStore.getToken());
        reportReq.setMsgId(chat.getMsgId());
        HttpService.report(reportReq);
    }

    /**
     * Copies only the answer text; unlike copyQuestion it does not notify copyListener.
     */
    private void copyAnswer(Chat chat, View view) {
        SystemUtil.copyToClipboard(context, chat.getAnswer());
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * The clipboard receives getQuestion while the listener receives ext2, the value that full
     * binds display.
     */
    private void copyQuestion( Chat chat, View view) {
        SystemUtil.copyToClipboard(context, chat.getQuestion());
        if (copyListener != null) {
            copyListener.onCopy(chat.getExt2());
        }
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Chat chat = chats.get(position);
            if (holder instanceof TranslateQuestionViewHolder) {
                TranslateQuestionViewHolder questionViewHolder = (TranslateQuestionViewHolder) holder;
                questionViewHolder.questionText.setText(chat.getQuestion());
            } else {
                TranslateAnswerViewHolder answerViewHolder = (TranslateAnswerViewHolder) holder;
                if (chat.getSendStat() == 1) {
                    // 生成中
                    answerViewHolder.loadingView.setVisibility(View.VISIBLE);
                    answerViewHolder.answerText.setVisibility(View.GONE);
                } else {
                    answerViewHolder.loadingView.setVisibility(View.GONE);
                    answerViewHolder.answerText.setVisibility(View.VISIBLE);
                    answerViewHolder.answerText.setText(chat.getAnswer());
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
}
