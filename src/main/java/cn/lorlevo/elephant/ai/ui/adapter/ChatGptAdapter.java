/*
 * Renders a chat conversation as question and answer rows from one list of Chat beans, each chat's
 * type choosing its row kind. A full bind sets the texts, send or loading state, model label and
 * button handlers. A bind with payloads refreshes only the text and loading state, so callers can
 * update a row in place. Answer rows let the user rate a reply once, report it or copy it, and
 * rating and reporting send requests through HttpService with the stored user token. Copying a
 * question also notifies an optional OnCopyListener.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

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

import app.sku.UserStore;
import app.util.SystemUtil;

import com.airbnb.lottie.LottieAnimationView;

import listener.OnCopyListener;

import java.util.List;

public class ChatGptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Chat> chats;
    public OnCopyListener listener;

    public ChatGptAdapter(Context context, List<Chat> chats) {
        this.context = context;
        this.chats = chats;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The chat type doubles as the view type, so a question must report type 1 to get the ask
        // layout.
        return chats.get(position).getChatType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is a question, everything else an answer
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ask, parent, false);
            return new AskViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false);
            return new AnswerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // With no payloads, the base class forwards to the two-argument onBindViewHolder, so a
        // plain change notification still does a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        // Partial update: only refresh the text and loading state
        Chat chat = chats.get(position);
        // Payload contents are never read, so any non-empty payload list triggers this refresh.
        if (holder instanceof AskViewHolder) {
            AskViewHolder askViewHolder = (AskViewHolder) holder;
            askViewHolder.questionText.setText(chat.getQuestion());
        } else {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            // For answers, send state 1 means still waiting. The loading animation replaces the
            // text, which is GONE so it takes no space.
            if (chat.getSendStat() == 1) {
                answerViewHolder.loadingView.setVisibility(View.VISIBLE);
                answerViewHolder.answerText.setVisibility(View.GONE);
            } else {
                answerViewHolder.loadingView.setVisibility(View.GONE);
                answerViewHolder.answerText.setVisibility(View.VISIBLE);
                answerViewHolder.answerText.setText(chat.getAnswer());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Chat chat = chats.get(position);
        if (holder instanceof AskViewHolder) {
            AskViewHolder askViewHolder = (AskViewHolder) holder;
            askViewHolder.questionText.setText(chat.getQuestion());
            // For questions, send state 2 shows the progress spinner and 3 shows the failure icon.
            // Any other value hides both.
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
            // Handlers capture the Chat object rather than the position, so a click acts on the
            // chat this holder was bound to.
            askViewHolder.copyButton.setOnClickListener(v -> onCopyQuestion(chat, v));
        } else {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            // Each label is chosen by the stored version string. Calling equals on the literal
            // avoids failing on a null version, which falls back to the generic label like any
            // unknown value.
            if ("3.5".equals(chat.getGptVersion())) {
                answerViewHolder.chatgptLabel.setText(R.string.gpt_3_5);
            } else if ("4".equals(chat.getGptVersion())) {
                answerViewHolder.chatgptLabel.setText(R.string.gpt_4);
            } else if ("5".equals(chat.getGptVersion())) {
                answerViewHolder.chatgptLabel.setText(R.string.gpt_5);
            } else {
                answerViewHolder.chatgptLabel.setText(R.string.chatgpt);
            }
            if (chat.getSendStat() == 1) {
                answerViewHolder.loadingView.setVisibility(View.VISIBLE);
                answerViewHolder.answerText.setVisibility(View.GONE);
            } else {
                answerViewHolder.loadingView.setVisibility(View.GONE);
                answerViewHolder.answerText.setVisibility(View.VISIBLE);
                answerViewHolder.answerText.setText(chat.getAnswer());
            }
            // A row not rated yet shows both icons unchecked, so a recycled holder is reset.
            if (!chat.isEvaluate()) {
                answerViewHolder.agreeButton.setImageResource(R.drawable.ic_agree);
                answerViewHolder.disagreeButton.setImageResource(R.drawable.ic_disagree);
            }
            answerViewHolder.agreeButton.setOnClickListener(v -> onAgreeClick(chat, answerViewHolder, v));
            answerViewHolder.disagreeButton.setOnClickListener(v -> onDisagreeClick(chat, answerViewHolder, v));
            answerViewHolder.reportButton.setOnClickListener(v -> onReportClick(chat, v));
            answerViewHolder.copyButton.setOnClickListener(v -> onCopyAnswer(chat, v));
        }
    }

    public final void onAgreeClick(Chat chat, AnswerViewHolder holder, View view) {
        // isEvaluate gates both agree and disagree, so a chat can be rated only once, in one
        // direction. The flag is set first, so any later tap on either button does nothing.
        if (!chat.isEvaluate()) {
            chat.setEvaluate(true);
            holder.agreeButton.setImageResource(R.drawable.ic_agree_checked);
            EvaluateReq request = new EvaluateReq(context);
            request.setToken(UserStore.getToken());
            request.setMsgId(chat.getMsgId());
            // Agreement is sent as 1; the disagree path sends 2.
            request.setEvaluate(1);
            HttpService.evaluate(request);
        }
    }

    public final void onDisagreeClick(Chat chat, AnswerViewHolder holder, View view) {
        if (!chat.isEvaluate()) {
            chat.setEvaluate(true);
            holder.disagreeButton.setImageResource(R.drawable.ic_disagree_checked);
            EvaluateReq request = new EvaluateReq(context);
            request.setToken(UserStore.getToken());
            request.setMsgId(chat.getMsgId());
            request.setEvaluate(2);
            HttpService.evaluate(request);
        }
    }

    /**
     * Reporting has no guard, so every tap shows the toast and sends another report request.
     */
    public final void onReportClick(Chat chat, View view) {
        Toast.makeText(context, R.string.report, Toast.LENGTH_SHORT).show();
        ReportReq request = new ReportReq(context);
        request.setToken(UserStore.getToken());
        request.setMsgId(chat.getMsgId());
        HttpService.report(request);
    }

    public final void onCopyAnswer(Chat chat, View view) {
        // No listener is notified here, unlike onCopyQuestion.
        SystemUtil.copyToClipboard(context, chat.getAnswer());
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    public final void onCopyQuestion(Chat chat, View view) {
        SystemUtil.copyToClipboard(context, chat.getQuestion());
        // The listener is optional and is told only after the clipboard holds the question.
        if (listener != null) {
            listener.onCopy(chat.getQuestion());
        }
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    public void setOnCopyListener(OnCopyListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the answer layout's views. The buttons get their handlers only in the full bind, not
     * in the payload refresh.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {

        public TextView chatgptLabel;
        public ImageView copyButton;
        public ImageView agreeButton;
        public ImageView disagreeButton;
        public ImageView reportButton;
        public LottieAnimationView loadingView;
        public TextView answerText;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            chatgptLabel = itemView.findViewById(R.id.chatgpt);
            copyButton = itemView.findViewById(R.id.copy);
            agreeButton = itemView.findViewById(R.id.agree);
            disagreeButton = itemView.findViewById(R.id.disagree);
            reportButton = itemView.findViewById(R.id.report);
            loadingView = itemView.findViewById(R.id.loading_view);
            answerText = itemView.findViewById(R.id.answer);
        }
    }

    /**
     * Holds the question layout's views. sendProgress and sendFail show the send state set in the
     * full bind.
     */
    public static class AskViewHolder extends RecyclerView.ViewHolder {

        public ImageView copyButton;
        public TextView questionText;
        public ProgressBar sendProgress;
        public ImageView sendFail;

        public AskViewHolder(@NonNull View itemView) {
            super(itemView);
            copyButton = itemView.findViewById(R.id.copy);
            questionText = itemView.findViewById(R.id.question);
            sendProgress = itemView.findViewById(R.id.send_progress_bar);
            sendFail = itemView.findViewById(R.id.send_fail);
        }
    }
}
