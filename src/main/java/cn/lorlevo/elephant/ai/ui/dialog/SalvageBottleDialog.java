/*
 * Shows a centred card with a sender's avatar, nickname, gender icon, country flag and message,
 * and offers two actions, reply and throw back. Callers fill a Builder, and build() copies every
 * value into the dialog through the private constructor. onCreateView binds those copied fields to
 * the inflated layout, and onViewCreated then applies the two cancel flags and sizes the window.
 * Each action button calls its listener, if one is set, and then dismisses the dialog. The public
 * no-argument constructor leaves every field null or false.
 */
package cn.lorlevo.elephant.ai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.SystemUtil;

public class SalvageBottleDialog extends DialogFragment {

    private final String tag = "SelectAvatarDialog";

    /**
     * Optional callbacks; when one is null its button still closes the dialog, it just reports
     * nothing.
     */
    @Nullable private ReplyListener replyListener;
    @Nullable private ThrowBackListener throwBackListener;
    /**
     * Builder defaults for both flags are true; they take effect only when onViewCreated pushes
     * them onto the Dialog.
     */
    private boolean cancelOnTouchOutside;
    private boolean cancelable;

    private CharSequence nickname;
    private String avatarUrl;
    private String gender;
    private CharSequence country;
    private CharSequence content;
    private Context context;

    public SalvageBottleDialog() {
        super();
    }

    /**
     * Copies the Builder's values at build time, so calling its setters after build() does not
     * change a dialog already built.
     */
    private SalvageBottleDialog(Builder builder) {
        super();
        this.context = builder.context;
        this.avatarUrl = builder.avatarUrl;
        this.nickname = builder.nickname;
        this.gender = builder.gender;
        this.country = builder.country;
        this.content = builder.content;
        this.replyListener = builder.replyListener;
        this.throwBackListener = builder.throwBackListener;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.cancelable = builder.cancelable;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // getDialog() returns null when the fragment is not being shown as a dialog, and then all
        // window setup is skipped.
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            // A transparent window background removes the default dialog frame so the layout's own
            // card shape shows. WRAP_CONTENT sizes the window to the card, and CENTER places it
            // mid-screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    /**
     * Hands the message to the reply listener as a String before closing; dismissAllowingStateLoss
     * lets the close go ahead even after the host has saved its state.
     */
    private void onReplyClicked(View view) {
        if (null != replyListener) {
            replyListener.onReply(this, content.toString());
        }
        dismissAllowingStateLoss();
    }

    /**
     * Same order as reply: notify the listener first, then dismiss, so the listener still receives
     * a live dialog instance.
     */
    private void onThrowBackClicked(View view) {
        if (null != throwBackListener) {
            throwBackListener.onThrowBack(this);
        }
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 创建对话框视图
        View view = inflater.inflate(R.layout.dialog_salvage_bottle, container, false);
        RoundedImageView avatarView = view.findViewById(R.id.avatar);
        TextView nicknameView = view.findViewById(R.id.nickname);
        ImageView genderView = view.findViewById(R.id.gender);
        TextView countryView = view.findViewById(R.id.country);
        TextView contentView = view.findViewById(R.id.content);

        // Glide is bound to the application context here, not to this fragment, so the avatar
        // request follows the application's lifecycle.
        Glide.with(AIApp.getContext())
                .load(avatarUrl)
                .into(avatarView);
        nicknameView.setText(nickname);
        // Gender must match "male" or "female" exactly, case included. Any other value, null too,
        // hides the icon with INVISIBLE, so it still keeps its space in the row.
        if ("male".equals(gender)) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(R.drawable.ic_male);
        } else if ("female".equals(gender)) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(R.drawable.ic_female);
        } else {
            genderView.setVisibility(View.INVISIBLE);
        }
        // TextUtils.isEmpty treats null and "" alike; since the Builder defaults country to "",
        // the flag stays hidden unless a non-empty country was set. Otherwise the view shows
        // whatever SystemUtil.countryFlag returns for the country string.
        if (TextUtils.isEmpty(country)) {
            countryView.setVisibility(View.INVISIBLE);
        } else {
            countryView.setVisibility(View.VISIBLE);
            countryView.setText(SystemUtil.countryFlag(country.toString()));
        }
        contentView.setText(content);

        // Method references bind to this instance, so each click reaches the handlers above with
        // the dialog's own listeners.
        view.findViewById(R.id.reply).setOnClickListener(this::onReplyClicked);
        view.findViewById(R.id.throw_back).setOnClickListener(this::onThrowBackClicked);

        return view;
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ignore) {

        }
    }

    /**
     * Receives the dialog itself, so the listener can still reach it, and the message text that
     * was shown.
     */
    public interface ReplyListener {
        void onReply(SalvageBottleDialog dialog, String content);
    }

    public interface ThrowBackListener {
        void onThrowBack(SalvageBottleDialog dialog);
    }

    /**
     * Starts with empty text for nickname, country and content, a null avatar URL and gender, both
     * cancel flags true and no listeners. Every setter returns the same Builder so calls can be
     * chained before build().
     */
    public static class Builder {

        private Context context;
        private String avatarUrl;
        private String gender;
        private CharSequence nickname = "";
        private CharSequence country = "";
        private CharSequence content = "";
        private boolean cancelOnTouchOutside = true;
        private boolean cancelable = true;

        @Nullable private ReplyListener replyListener;
        @Nullable private ThrowBackListener throwBackListener;

        public Builder(Context context) {
            this.context = context;
        }

        public SalvageBottleDialog build() {
            return new SalvageBottleDialog(this);
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCountry(CharSequence country) {
            this.country = country;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setNickname(CharSequence nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setReplyListener(@Nullable ReplyListener replyListener) {
            this.replyListener = replyListener;
            return this;
        }

        public Builder setThrowBackListener(@Nullable ThrowBackListener throwBackListener) {
            this.throwBackListener = throwBackListener;
            return this;
        }
    }
}
