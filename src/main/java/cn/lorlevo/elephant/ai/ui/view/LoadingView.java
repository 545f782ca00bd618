/*
 * Frame that inflates the loading_view layout and shows text in its loading_text view. The text
 * comes from the loadingText attribute, or from the loading string resource when that attribute is
 * absent. Either setLoadingText overload changes it later.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.lorlevo.elephant.ai.R;

public class LoadingView extends FrameLayout {
    public final TextView loadingTextView;

    public LoadingView(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so the layout's own params are kept; it is added as the only
        // child at the end of the constructor.
        View loadingView = inflater.inflate(R.layout.loading_view, this, false);
        loadingTextView = loadingView.findViewById(R.id.loading_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        String loadingText = typedArray.getString(R.styleable.LoadingView_loadingText);
        // The fallback covers both a missing attribute and a null attribute set.
        if (loadingText == null) {
            loadingText = context.getString(R.string.loading);
        }
        loadingTextView.setText(loadingText);
        typedArray.recycle();

        addView(loadingView);
    }

    public void setLoadingText(String text) {
        loadingTextView.setText(text);
    }

    public void setLoadingText(@StringRes int resId) {
        loadingTextView.setText(resId);
    }
}
