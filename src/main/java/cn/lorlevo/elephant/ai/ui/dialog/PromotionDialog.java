/*
 * Shows a promotion dialog with title, price, original price and a corner label text, plus
 * subscribe and close actions. Values are set on Builder, copied into fields by the Builder
 * constructor and written straight into the layout's text views in onCreateView. The subscribe
 * button only calls the listener, if any, and leaves the dialog open; the close button dismisses
 * it. A dialog recreated through the empty constructor has no listener and closes itself.
 */
package cn.lorlevo.elephant.ai.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.lorlevo.elephant.ai.R;

/**
 * 促销dialog
 */
public class PromotionDialog extends DialogFragment {

    public final String TAG = "PromotionDialog";

    /**
     * 标题
     */
    public CharSequence title;

    /**
     * 价格
     */
    public CharSequence price;

    /**
     * 原价
     */
    public CharSequence originalPrice;

    /**
     * 角标
     */
    public CharSequence subscript;

    /**
     * 点击立即订阅监听
     */
    public ClickListener subscribeListener;

    /**
     * 点击订阅
     */
    private void onSubscribeClick(View view) {
        // Unlike CommonDialog, tapping subscribe does not dismiss; the listener decides whether to
        // close the dialog through the instance it receives.
        if (subscribeListener != null) {
            subscribeListener.onClick(this);
        }
    }

    /**
     * 点击关闭
     */
    private void onCloseClick(View view) {
        // Uses the state-loss variant so closing after the host saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After a rotation or process restore the dialog comes back through the empty
        // constructor with no texts and no listener; it closes instead of showing empty.
        if (savedInstanceState != null && subscribeListener == null) {
            // On a first show savedInstanceState is null, so a dialog built without a listener
            // still appears; only a restored one closes here.
            dismissAllowingStateLoss();
        }
        View rootView = inflater.inflate(R.layout.dialog_promotion, container, false);

        TextView titleTextView = rootView.findViewById(R.id.title);
        TextView priceTextView = rootView.findViewById(R.id.price);
        TextView originalPriceTextView = rootView.findViewById(R.id.original_price);
        TextView subscriptTextView = rootView.findViewById(R.id.subscript);

        // Null texts are accepted: TextView shows null as empty, so unset Builder fields leave
        // blank labels.
        titleTextView.setText(title);
        priceTextView.setText(price);
        originalPriceTextView.setText(originalPrice);
        subscriptTextView.setText(subscript);

        // The ids subscribe_now and close must exist in dialog_promotion, or findViewById returns
        // null and this line throws.
        rootView.findViewById(R.id.subscribe_now).setOnClickListener(v -> onSubscribeClick(v));
        rootView.findViewById(R.id.close).setOnClickListener(v -> onCloseClick(v));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside touches never close it while back still does; unlike CommonDialog, these
            // flags are fixed rather than taken from the Builder.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);

            //设置宽度
            Window window = dialog.getWindow();
            // Fully transparent colour, so only the inflated layout draws, as in CommonDialog.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.CENTER;
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Show failures are swallowed, leaving nothing on screen and no error for the caller.
            super.showNow(manager, tag);
        } catch (Exception e) {
            //忽略显示失败
        }
    }

    /**
     * 构造
     * @param builder 构造
     */
    public PromotionDialog(Builder builder) {
        // Copied once at construction; later Builder edits do not reach this dialog.
        this.title = Builder.getTitle(builder);
        this.price = Builder.getPrice(builder);
        this.originalPrice = Builder.getOriginalPrice(builder);
        this.subscript = Builder.getSubscript(builder);
        this.subscribeListener = Builder.getSubscribeListener(builder);
    }

    /**
     * 构造
     */
    public PromotionDialog() {

    }

    /**
     * builder
     *
     */
    public static class Builder {
        /**
         * 标题
         */
        public CharSequence title;

        /**
         * 价格
         */
        public CharSequence price;

        /**
         * 原价
         */
        public CharSequence originalPrice;

        /**
         * 角标
         */
        public CharSequence subscript;

        /**
         * 点击立即订阅监听
         */
        public ClickListener subscribeListener;

        /**
         * Static accessors read by the PromotionDialog constructor.
         */
        public static ClickListener getSubscribeListener(Builder builder) {
            return builder.subscribeListener;
        }

        public static CharSequence getOriginalPrice(Builder builder) {
            return builder.originalPrice;
        }

        public static CharSequence getPrice(Builder builder) {
            return builder.price;
        }

        public static CharSequence getSubscript(Builder builder) {
            return builder.subscript;
        }

        public static CharSequence getTitle(Builder builder) {
            return builder.title;
        }

        /**
         * Setters store the value as given, null included, and return the Builder for chaining.
         */
        public Builder setSubscribeListener(ClickListener subscribeListener) {
            this.subscribeListener = subscribeListener;
            return this;
        }

        public Builder setOriginalPrice(CharSequence originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder setPrice(CharSequence price) {
            this.price = price;
            return this;
        }

        public Builder setSubscript(CharSequence subscript) {
            this.subscript = subscript;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * 创建对象
         */
        public PromotionDialog create() {
            // Each call creates a separate dialog sharing the same listener object.
            return new PromotionDialog(this);
        }
    }

    /**
     * 监听
     *
     */
    public interface ClickListener {
        /**
         * 点击立即订阅
         */
        void onClick(PromotionDialog promotionDialog);
    }
}
