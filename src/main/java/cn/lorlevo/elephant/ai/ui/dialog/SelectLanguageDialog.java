/*
 * Offers eleven language buttons and reports the choice as an integer code through
 * LanguageListener. The Builder holds only the listener, and build() passes it to the private
 * constructor. onCreateView wires each button id to a handler with a fixed code, and onViewCreated
 * makes the dialog closable by back key and outside touch. Choosing a language calls the listener
 * but does not close the dialog; closing is left to the listener, the back key or an outside
 * touch.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.lorlevo.elephant.ai.R;

public class SelectLanguageDialog extends DialogFragment {

    private final String tag = "SelectLanguageDialog";

    /**
     * May be null, for example with the public constructor; every handler checks for null before
     * calling it.
     */
    private LanguageListener listener;

    public static class Builder {

        private LanguageListener listener;

        public SelectLanguageDialog build() {
            return new SelectLanguageDialog(this);
        }

        public Builder setListener(LanguageListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * Codes run from 0 to 10 in this order: English, Chinese, Taiwanese, German, French, Japanese,
     * Korean, Spanish, Italian, Portuguese, Dutch. The dialog is passed along so the listener can
     * dismiss it.
     */
    public interface LanguageListener {
        void onLanguageSelected(SelectLanguageDialog dialog, int language);
    }

    public SelectLanguageDialog() {
        super();
    }

    private SelectLanguageDialog(Builder builder) {
        super();
        this.listener = builder.listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            // Unlike the other dialogs here, the window is null-checked before its background and
            // layout attributes are changed.
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
                window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.getAttributes().gravity = Gravity.CENTER;
            }
        }
    }

    /**
     * Each handler sends one fixed number; a listener that maps these numbers depends on them, so
     * changing one changes which language it picks.
     */
    private void onEnglishClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 0);
        }
    }

    private void onChineseClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 1);
        }
    }

    private void onTaiwaneseClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 2);
        }
    }

    private void onGermanClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 3);
        }
    }

    private void onFrenchClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 4);
        }
    }

    private void onJapaneseClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 5);
        }
    }

    private void onKoreanClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 6);
        }
    }

    private void onSpanishClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 7);
        }
    }

    private void onItalianClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 8);
        }
    }

    private void onPortugueseClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 9);
        }
    }

    private void onDutchClicked(View view) {
        if (listener != null) {
            listener.onLanguageSelected(this, 10);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 创建对话框视图
        View view = inflater.inflate(R.layout.dialog_select_language, container, false);

        // Each id goes to one handler. For example, a tap on R.id.de runs onGermanClicked, which
        // sends code 3, and R.id.nl sends 10.
        view.findViewById(R.id.en).setOnClickListener(this::onEnglishClicked);
        view.findViewById(R.id.cn).setOnClickListener(this::onChineseClicked);
        view.findViewById(R.id.tw).setOnClickListener(this::onTaiwaneseClicked);
        view.findViewById(R.id.de).setOnClickListener(this::onGermanClicked);
        view.findViewById(R.id.fr).setOnClickListener(this::onFrenchClicked);
        view.findViewById(R.id.ja).setOnClickListener(this::onJapaneseClicked);
        view.findViewById(R.id.ko).setOnClickListener(this::onKoreanClicked);
        view.findViewById(R.id.es).setOnClickListener(this::onSpanishClicked);
        view.findViewById(R.id.it).setOnClickListener(this::onItalianClicked);
        view.findViewById(R.id.pt).setOnClickListener(this::onPortugueseClicked);
        view.findViewById(R.id.nl).setOnClickListener(this::onDutchClicked);

        return view;
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ignore) {

        }
    }
}
