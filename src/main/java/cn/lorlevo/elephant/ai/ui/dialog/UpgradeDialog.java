/*
 * Shows a centered dialog with an optional title, an optional message, and upgrade and cancel
 * buttons, each of which reports to its own listener. UpgradeDialogBuilder collects text, string
 * resource ids, listeners and cancel flags, and build() hands it to the builder constructor, which
 * copies them into public fields. onCreateView reads the text fields to fill or hide the two text
 * views and wires the buttons. onViewCreated then applies the cancel flags and the window layout
 * to the underlying Dialog. The upgrade button leaves the dialog open, while the cancel button
 * notifies and then dismisses.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.lorlevo.elephant.ai.R;

public class UpgradeDialog extends DialogFragment {
    public final String tag = "UpgradeDialog";

    /**
     * Literal title text; when non-null it wins over titleResId.
     */
    public CharSequence title;

    /**
     * String resource id for the title; 0 means none.
     */
    public int titleResId;

    public CharSequence message;

    public int messageResId;

    public UpgradeDialogListener upgradeListener;
    public UpgradeDialogListener cancelListener;
    public boolean canceledOnTouchOutside;
    public boolean cancelable;

    /**
     * The empty constructor leaves every field at its default, so a framework-recreated instance
     * shows neither title nor message, has no listeners, and has both cancel flags false.
     */
    public UpgradeDialog() {
    }

    public UpgradeDialog(UpgradeDialogBuilder builder) {
        title = builder.title;
        titleResId = builder.titleResId;
        message = builder.message;
        messageResId = builder.messageResId;
        upgradeListener = builder.upgradeListener;
        cancelListener = builder.cancelListener;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        cancelable = builder.cancelable;
    }

    /**
     * Only notifies; the dialog stays shown unless the listener dismisses it.
     */
    private void notifyUpgrade(View view) {
        if (upgradeListener != null) upgradeListener.onAction(this);
    }

    /**
     * Runs the cancel listener before dismissing, so the listener still sees an attached dialog.
     * This path runs only for the cancel button, not for a back press or an outside tap.
     */
    private void notifyCancel(View view) {
        if (cancelListener != null) cancelListener.onAction(this);
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upgrade, container, false);
        TextView titleTv = view.findViewById(R.id.title);
        TextView messageTv = view.findViewById(R.id.message);

        // Each text view picks its source in order: the CharSequence if non-null, else the
        // resource id if non-zero, else the view is hidden. For example, a null title with
        // titleResId set to a string resource shows that resource's text, while title "New" with
        // any id shows "New".
        if (title == null && titleResId == 0) {
            titleTv.setVisibility(View.GONE);
        } else {
            if (title != null) {
                titleTv.setText(title);
            } else {
                titleTv.setText(titleResId);
            }
        }

        if (message == null && messageResId == 0) {
            messageTv.setVisibility(View.GONE);
        } else {
            if (message != null) {
                messageTv.setText(message);
            } else {
                messageTv.setText(messageResId);
            }
        }

        view.findViewById(R.id.upgrade).setOnClickListener((v) -> notifyUpgrade(v));
        view.findViewById(R.id.cancel).setOnClickListener((v) -> notifyCancel(v));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, and then none of the flags
        // or window settings are applied.
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            dialog.setCancelable(this.cancelable);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    /**
     * Exceptions from showing, such as an IllegalStateException after the manager has saved state,
     * are swallowed, so a failed show is silent.
     */
    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ignored) {
        }
    }

    public static interface UpgradeDialogListener {
        void onAction(UpgradeDialog dialog);
    }

    public static class UpgradeDialogBuilder {
        public CharSequence title;
        public CharSequence message;
        public UpgradeDialogListener upgradeListener;
        public UpgradeDialogListener cancelListener;
        public int titleResId;
        public int messageResId;
        public boolean canceledOnTouchOutside;
        public boolean cancelable;

        /**
         * Defaults: no title or message resource, and the dialog can be closed by a back press and
         * by outside taps.
         */
        public UpgradeDialogBuilder() {
            this.titleResId = 0;
            this.messageResId = 0;
            this.canceledOnTouchOutside = true;
            this.cancelable = true;
        }

        public UpgradeDialogBuilder setTitleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public UpgradeDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public UpgradeDialogBuilder setMessageResId(int messageResId) {
            this.messageResId = messageResId;
            return this;
        }

        public UpgradeDialogBuilder setUpgradeListener(UpgradeDialogListener upgradeListener) {
            this.upgradeListener = upgradeListener;
            return this;
        }

        public UpgradeDialogBuilder setCancelListener(UpgradeDialogListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public UpgradeDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public UpgradeDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public UpgradeDialog build() {
            return new UpgradeDialog(this);
        }
    }
}
