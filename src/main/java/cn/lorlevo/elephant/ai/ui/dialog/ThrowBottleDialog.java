/*
 * Shows a centered, wrap-content dialog where the user writes text beside an avatar loaded with
 * Glide, with a live character counter and cancel and throw-out buttons. Settings come from
 * ThrowBottleDialogBuilder, whose build() passes itself to the builder constructor, which copies
 * its four values into public fields read later when the view and the dialog window are set up.
 * Pressing throw out hands non-empty text to the listener together with this dialog. Submitting
 * does not close the dialog, so the listener receives it and can dismiss it.
 */
package cn.lorlevo.elephant.ai.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.lorlevo.elephant.ai.R;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class ThrowBottleDialog extends DialogFragment {
    public final String tag = "SelectAvatarDialog";
    public String avatarUrl;
    public ThrowBottleDialogListener listener;
    public boolean canceledOnTouchOutside;
    public boolean cancelable;

    /**
     * Used when the framework recreates the fragment. The builder values live only in fields, not
     * in arguments, so such an instance has a null avatar URL and listener and both cancel flags
     * false.
     */
    public ThrowBottleDialog() {
    }

    public ThrowBottleDialog(ThrowBottleDialogBuilder builder) {
        avatarUrl = builder.avatarUrl;
        listener = builder.listener;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        cancelable = builder.cancelable;
    }

    /**
     * Cancel-button handler. dismissAllowingStateLoss lets the dismissal go through even after the
     * host has saved its state, where a plain dismiss would throw.
     */
    private void dismissDialog(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_throw_bottle, container, false);
        RoundedImageView avatar = view.findViewById(R.id.avatar);
        TextView wordCount = view.findViewById(R.id.word_count);
        EditText editor = view.findViewById(R.id.editor);

        // The placeholder drawable shows in the avatar view until the image has loaded.
        Glide.with(this)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_avatar_holder)
                .into(avatar);

        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the number of UTF-16 chars, so "hello" shows 5, and each
                // character outside the Basic Multilingual Plane, such as many emoji, counts as 2.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    wordCount.setText(String.valueOf(s.toString().length()));
                } else {
                    wordCount.setText("0");
                }
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(v -> dismissDialog(v));
        // The editor is passed in so that submitText reads its text at click time, not when the
        // view is built.
        view.findViewById(R.id.throw_out).setOnClickListener(v -> submitText(editor, v));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is added as a plain embedded fragment instead of
        // being shown as a dialog, and then all window setup is skipped.
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            dialog.setCancelable(this.cancelable);
            Window window = dialog.getWindow();
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    /**
     * Rejects empty text with a short toast and no callback. Otherwise the listener, if set, gets
     * this dialog and the full text, and the dialog stays open for the listener to dismiss.
     */
    public final void submitText(EditText editor, View view) {
        if (TextUtils.isEmpty(editor.getText().toString())) {
            Toast.makeText(getContext(), "你还没写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onTextSubmit(this, editor.getText().toString());
        }
    }

    /**
     * Any exception from showing, for example an IllegalStateException once the manager has saved
     * its state, is caught and dropped, so the caller gets no sign that nothing was shown.
     */
    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ignored) {
        }
    }

    public static interface ThrowBottleDialogListener {
        void onTextSubmit(ThrowBottleDialog dialog, String text);
    }

    public static class ThrowBottleDialogBuilder {
        public String avatarUrl;
        public ThrowBottleDialogListener listener;
        public boolean canceledOnTouchOutside;
        public boolean cancelable;

        /**
         * By default both a back press and an outside tap close the dialog. A listener must be set
         * for submitted text to go anywhere.
         */
        public ThrowBottleDialogBuilder() {
            this.avatarUrl = "";
            this.canceledOnTouchOutside = true;
            this.cancelable = true;
        }

        public ThrowBottleDialogBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public ThrowBottleDialogBuilder setListener(ThrowBottleDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ThrowBottleDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ThrowBottleDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ThrowBottleDialog build() {
            return new ThrowBottleDialog(this);
        }
    }
}
