/*
 * Shows a confirm dialog with optional title, message and two buttons, configured through Builder
 * and copied into fields by the Builder constructor. onCreateView inflates the layout and fills
 * each part from its CharSequence, falling back to its resource id, and hides any part that has
 * neither; onViewCreated then applies the cancel flags and window styling. Either button first
 * calls its ClickListener, if any, with the dialog and then dismisses it. A dialog recreated by
 * the system through the empty constructor has no content and closes itself.
 */
package cn.lorlevo.elephant.ai.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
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
 * 公用dialog
 */
public class CommonDialog extends DialogFragment {

    /**
     * Plain per-instance string; the shown code never passes it to show, so callers supply their
     * own tag.
     */
    public final String TAG = "CommonDialog";

    /**
     * 标题
     */
    public CharSequence title;

    /**
     * 标题
     */
    public int titleRes;

    /**
     * 正文
     */
    public CharSequence message;

    /**
     * 正文
     */
    public int messageRes;

    /**
     * 确认文字
     */
    public CharSequence confirmText;

    /**
     * 确认文字
     */
    public int confirmTextRes;

    /**
     * 取消文字
     */
    public CharSequence cancelText;

    /**
     * 取消文字
     */
    public int cancelTextRes;

    /**
     * 点击确认监听
     */
    public ClickListener confirmListener;

    /**
     * 点击取消监听
     */
    public ClickListener cancelListener;

    /**
     * 是否外部可取消
     */
    public boolean canceledOnTouchOutside;

    /**
     * 是否可取消
     */
    public boolean cancelable;

    /**
     * 标题居中
     */
    public boolean titleCenter;

    /**
     * 正文居中
     */
    public boolean messageCenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After a rotation or process restore the dialog comes back through the empty
        // constructor with nothing set; it closes instead of showing empty.
        if (savedInstanceState != null && title == null && titleRes == 0 && message == null && messageRes == 0) {
            dismissAllowingStateLoss();
        }
        // The ids looked up below must exist in dialog_common; a missing one gives a null view and
        // a crash on first use.
        View rootView = inflater.inflate(R.layout.dialog_common, container, false);

        TextView titleTextView = rootView.findViewById(R.id.title);
        TextView messageTextView = rootView.findViewById(R.id.message);
        TextView cancelButton = rootView.findViewById(R.id.cancel);
        View spaceView = rootView.findViewById(R.id.space);
        TextView confirmButton = rootView.findViewById(R.id.confirm);

        // A non-null CharSequence wins over the resource id when both are set, and 0 counts as no
        // resource; example: title "Hi" with titleRes also set shows "Hi".
        if (title != null || titleRes != 0) {
            if (title != null) {
                titleTextView.setText(title);
            } else {
                titleTextView.setText(titleRes);
            }

            // Gravity changes only when the flag is set; otherwise the layout's own gravity stays.
            if (titleCenter) {
                titleTextView.setGravity(Gravity.CENTER);
            }
        } else {
            // GONE rather than INVISIBLE so the missing title takes no space.
            titleTextView.setVisibility(View.GONE);
        }

        if (message != null || messageRes != 0) {
            if (message != null) {
                messageTextView.setText(message);
            } else {
                messageTextView.setText(messageRes);
            }

            if (messageCenter) {
                messageTextView.setGravity(Gravity.CENTER);
            }
        } else {
            // Same rule for the message: text, else resource, else removed from the layout.
            messageTextView.setVisibility(View.GONE);
        }

        if (confirmText != null || confirmTextRes != 0) {
            if (confirmText != null) {
                confirmButton.setText(confirmText);
            } else {
                confirmButton.setText(confirmTextRes);
            }
        } else {
            // The gap between the buttons is hidden whenever either button is missing, so a lone
            // button is not offset by it.
            confirmButton.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }
        // The listener is attached even to a hidden button; it simply cannot be tapped.
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        if (cancelText != null || cancelTextRes != 0) {
            if (cancelText != null) {
                cancelButton.setText(cancelText);
            } else {
                cancelButton.setText(cancelTextRes);
            }
        } else {
            cancelButton.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(v -> onCancelClick(v));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, and the whole block is
        // skipped then.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Builder defaults both flags to true, so a built dialog closes on outside touch and
            // on back unless turned off; one recreated through the empty constructor gets false
            // for both.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            //设置宽度
            Window window = dialog.getWindow();
            // The window's default background is replaced by a transparent one so only the
            // inflated layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.CENTER;
        }
    }

    /**
     * 点击确定
     */
    public final void onConfirmClick(View view) {
        // The listener runs before dismissal, so it still gets a live dialog; with a null listener
        // the tap just closes it.
        if (confirmListener != null) {
            confirmListener.onClick(this);
        }
        // The state-loss variant does not throw if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * 点击取消
     */
    public final void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(this);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // Failures while showing, such as a state already saved, are swallowed and leave the
        // dialog unshown with no error; show is not wrapped this way.
        try {
            super.showNow(manager, tag);
        } catch (Exception e) {
            //忽略显示失败
        }
    }

    /**
     * 构造
     * @param builder 构造
     */
    public CommonDialog(Builder builder) {
        // Values are copied once, so changing the Builder after create does not affect this
        // dialog.
        this.title = Builder.getTitle(builder);
        this.titleRes = Builder.getTitleRes(builder);
        this.message = Builder.getMessage(builder);
        this.messageRes = Builder.getMessageRes(builder);
        this.confirmText = Builder.getConfirmText(builder);
        this.confirmTextRes = Builder.getConfirmTextRes(builder);
        this.confirmListener = Builder.getConfirmListener(builder);
        this.cancelText = Builder.getCancelText(builder);
        this.cancelTextRes = Builder.getCancelTextRes(builder);
        this.cancelListener = Builder.getCancelListener(builder);
        this.canceledOnTouchOutside = Builder.getCancelableOutsideTouch(builder);
        this.cancelable = Builder.getCancelable(builder);
        this.titleCenter = Builder.getTitleCenter(builder);
        this.messageCenter = Builder.getMessageCenter(builder);
    }

    /**
     * 构造
     */
    public CommonDialog() {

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
         * 标题
         */
        public int titleRes = 0;

        /**
         * 正文
         */
        public CharSequence message;

        /**
         * 正文
         */
        public int messageRes = 0;

        /**
         * 确认文字
         */
        public CharSequence confirmText;

        /**
         * 确认文字
         */
        public int confirmTextRes = 0;

        /**
         * 取消文字
         */
        public CharSequence cancelText;

        /**
         * 取消文字
         */
        public int cancelTextRes = 0;

        /**
         * 点击确认监听
         */
        public ClickListener confirmListener;

        /**
         * 点击取消监听
         */
        public ClickListener cancelListener;

        /**
         * 是否外部可取消
         */
        public boolean cancelableOutsideTouch = true;

        /**
         * 是否可取消
         */
        public boolean cancelable = true;

        /**
         * 标题居中
         */
        public boolean titleCenter = false;

        /**
         * 正文居中
         */
        public boolean messageCenter = false;

        /**
         * Static accessors used by the CommonDialog constructor to read each Builder field.
         */
        public static int getTitleRes(Builder builder) {
            return builder.titleRes;
        }

        public static boolean getMessageCenter(Builder builder) {
            return builder.messageCenter;
        }

        public static boolean getTitleCenter(Builder builder) {
            return builder.titleCenter;
        }

        public static boolean getCancelable(Builder builder) {
            return builder.cancelable;
        }

        public static boolean getCancelableOutsideTouch(Builder builder) {
            return builder.cancelableOutsideTouch;
        }

        public static int getMessageRes(Builder builder) {
            return builder.messageRes;
        }

        public static ClickListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }

        public static int getCancelTextRes(Builder builder) {
            return builder.cancelTextRes;
        }

        public static int getConfirmTextRes(Builder builder) {
            return builder.confirmTextRes;
        }

        public static ClickListener getConfirmListener(Builder builder) {
            return builder.confirmListener;
        }

        public static CharSequence getCancelText(Builder builder) {
            return builder.cancelText;
        }

        public static CharSequence getConfirmText(Builder builder) {
            return builder.confirmText;
        }

        public static CharSequence getTitle(Builder builder) {
            return builder.title;
        }

        public static CharSequence getMessage(Builder builder) {
            return builder.message;
        }

        /**
         * 设置取消按钮
         */
        public Builder setCancelButton(int text, ClickListener clickListener) {
            // The text is a resource id; passing 0 leaves the cancel button hidden while the
            // listener is still stored.
            this.cancelTextRes = text;
            this.cancelListener = clickListener;
            return this;
        }

        /**
         * Default true; false also keeps the dialog open on the back key.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Default true; only affects touches outside the dialog window.
         */
        public Builder setCancelableOutsideTouch(boolean cancelableOutsideTouch) {
            this.cancelableOutsideTouch = cancelableOutsideTouch;
            return this;
        }

        /**
         * 设置确认按钮
         */
        public Builder setConfirmButton(int text, ClickListener clickListener) {
            // Same as setCancelButton for the confirm button; both buttons dismiss after their
            // listener runs.
            this.confirmTextRes = text;
            this.confirmListener = clickListener;
            return this;
        }

        /**
         * Only resource setters exist for title and message; CharSequence text must be assigned to
         * the public fields.
         */
        public Builder setMessageRes(int message) {
            this.messageRes = message;
            return this;
        }

        public Builder setMessageCenter(boolean messageCenter) {
            this.messageCenter = messageCenter;
            return this;
        }

        public Builder setTitleRes(int title) {
            this.titleRes = title;
            return this;
        }

        public Builder setTitleCenter(boolean titleCenter) {
            this.titleCenter = titleCenter;
            return this;
        }

        /**
         * 创建对象
         */
        public CommonDialog create() {
            // Each call builds a new dialog that shares this Builder's listener objects.
            return new CommonDialog(this);
        }
    }

    /**
     * 监听
     *
     */
    public interface ClickListener {

        /**
         * Called with the dialog that was tapped; the dialog is dismissed right after this
         * returns.
         */
        void onClick(CommonDialog commonDialog);
    }
}
