/*
 * Collects an account and password in two text fields, optionally prefilled from the Builder, and
 * returns them through AccountListener. Confirm reads the fields at click time and calls
 * onConfirm, but leaves the dialog open. Cancel calls onCancel and then dismisses. Outside touches
 * are ignored, while the back key closes the dialog without calling the listener, since only the
 * Cancel button calls onCancel.
 */
package cn.lorlevo.elephant.ai.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.lorlevo.elephant.ai.R;

public class TestAccountDialog extends DialogFragment {

    private final String tag = "TestAccountDialog";

    private CharSequence account;
    private CharSequence password;
    /**
     * May be null; both button handlers then do nothing beyond what they do without it, so Cancel
     * still dismisses.
     */
    private AccountListener listener;

    public TestAccountDialog() {
        super();
    }

    private TestAccountDialog(Builder builder) {
        super();
        account = builder.account;
        password = builder.password;
        listener = builder.listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Outside touches cannot close the dialog, but the back key can.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    private void onCancelClicked(View view) {
        if (null != listener) {
            listener.onCancel(this);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Reads the fields when clicked, so edits made after prefilling are what gets sent; an empty
     * field gives an empty string.
     */
    private void onConfirmClicked(EditText account, EditText pwd, View view) {
        if (null != listener) {
            listener.onConfirm(this, account.getText().toString(), pwd.getText().toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 创建对话框视图
        View view = inflater.inflate(R.layout.dialog_test_account, container, false);
        EditText accountEdit = view.findViewById(R.id.account);
        EditText pwd = view.findViewById(R.id.pwd);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);

        // isEmpty treats null and "" alike, so an unset Builder value leaves the field as the
        // layout defines it.
        if (!TextUtils.isEmpty(account)) {
            accountEdit.setText(account);
        }

        if (!TextUtils.isEmpty(password)) {
            pwd.setText(password);
        }

        // The lambda captures the two EditTexts, so the handler can read them without keeping them
        // in fields.
        confirm.setOnClickListener(v -> onConfirmClicked(accountEdit, pwd, v));

        cancel.setOnClickListener(this::onCancelClicked);
        return view;
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ignore) {

        }
    }

    public interface AccountListener {
        void onConfirm(TestAccountDialog dialog, String account, String password);

        void onCancel(TestAccountDialog dialog);
    }

    /**
     * Has no context and starts with every value null; build() copies the three values as they
     * stand at that moment.
     */
    public static class Builder {

        private CharSequence account;
        private CharSequence password;
        private AccountListener listener;

        public TestAccountDialog build() {
            return new TestAccountDialog(this);
        }

        public Builder setAccount(CharSequence account) {
            this.account = account;
            return this;
        }

        public Builder setListener(AccountListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPassword(CharSequence pwd) {
            this.password = pwd;
            return this;
        }
    }
}
