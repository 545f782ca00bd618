/*
 * Feeds a RecyclerView list of Draw items and gives each row one of three layouts: a question, a
 * drawing result or a tip. getItemViewType picks the type from the item's chat type and message
 * id. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back using the same type to fill it. Result rows load the image, show the coin cost and
 * let the user rate the result once.
 */
package cn.lorlevo.elephant.ai.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.ui.bean.Draw;

import com.makeramen.roundedimageview.RoundedImageView;

import gpt.ai.chat.R;

import java.util.List;

public class DrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list, inflater and context are public and are not set in this class, so the owner must
     * assign all three before the RecyclerView asks for a count or a view.
     */
    public List<Draw> draws;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public int getItemCount() {
        return draws.size();
    }

    // 1: question, 2: drawing result, 3: tip without a message id
    @Override
    public int getItemViewType(int position) {
        Draw draw = draws.get(position);
        // Chat type 1 is checked first, so a question row stays type 1 even with an empty message
        // id; TextUtils.isEmpty treats both null and an empty string as no id.
        if (draw.getChatType() == 1) {
            return 1;
        }
        if (TextUtils.isEmpty(draw.getMsgId())) {
            return 3;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputing the type here gives the same mapping that onCreateViewHolder used, which is
        // what makes the casts below match the holder class.
        int itemViewType = getItemViewType(position);
        Draw draw = draws.get(position);
        // Tip rows (type 3) fall through both branches and are not bound.
        if (itemViewType == 1) {
            AskViewHolder askViewHolder = (AskViewHolder) holder;
            askViewHolder.messageText.setText(draw.getMessage());
        } else if (itemViewType == 2) {
            DrawViewHolder drawViewHolder = (DrawViewHolder) holder;
            c.c.a.b_2.t(context).s(draw.getUrl()).p0(drawViewHolder.drawer);
            // Shows the count from getConsumeCoin inside a fixed Chinese phrase.
            drawViewHolder.consumeCoin.setText("消耗了" + draw.getConsumeCoin() + "星币");
            // Agree and disagree share the draw's evaluate flag. The first tap on either button
            // sets the flag and swaps only that button's icon, and later taps on both buttons do
            // nothing.
            drawViewHolder.agree.setOnClickListener(v -> {
                if (!draw.isEvaluate()) {
                    draw.setEvaluate(true);
                    drawViewHolder.agree.setImageResource(R.drawable.ic_agree);
                }
            });
            drawViewHolder.disagree.setOnClickListener(v -> {
                if (!draw.isEvaluate()) {
                    draw.setEvaluate(true);
                    drawViewHolder.disagree.setImageResource(R.drawable.ic_disagree);
                }
            });
            drawViewHolder.download.setOnClickListener(v -> {
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 or 2 falls through to the tip layout and TipViewHolder.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_ask, parent, false);
            return new AskViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_draw, parent, false);
            return new DrawViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_draw_tip, parent, false);
        return new TipViewHolder(view);
    }

    public static class AskViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;

        public AskViewHolder(@NonNull View itemView) {
            super(itemView);
            RoundedImageView avatar = itemView.findViewById(R.id.avatar);
            messageText = itemView.findViewById(R.id.message_text);
        }
    }

    /**
     * Holds the image view, the coin text and the three action buttons that onBindViewHolder wires
     * up.
     */
    public static class DrawViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView drawer;
        public TextView consumeCoin;
        public ImageView disagree;
        public ImageView agree;
        public ImageView download;

        public DrawViewHolder(@NonNull View itemView) {
            super(itemView);
            RoundedImageView avatar = itemView.findViewById(R.id.avatar);
            drawer = itemView.findViewById(R.id.drawer);
            consumeCoin = itemView.findViewById(R.id.consume_coin);
            disagree = itemView.findViewById(R.id.disagree);
            agree = itemView.findViewById(R.id.agree);
            download = itemView.findViewById(R.id.download);
        }
    }

    public static class TipViewHolder extends RecyclerView.ViewHolder {

        public TipViewHolder(@NonNull View itemView) {
            super(itemView);
            RoundedImageView avatar = itemView.findViewById(R.id.avatar);
            TextView messageText = itemView.findViewById(R.id.message_text);
        }
    }
}
