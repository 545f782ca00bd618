/*
 * Shows one image full-screen over a dark translucent backdrop, with a download button and
 * tap-anywhere dismissal. The Builder supplies a context and URL, and the private constructor also
 * stores the URL in the fragment arguments. When the fragment comes back through the empty
 * constructor, onCreateView finds the context null and reloads both values from the host and the
 * arguments. Download runs a second Glide load of the same URL into a SaveImageTarget that
 * receives this dialog.
 */
package cn.lorlevo.elephant.ai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.lorlevo.elephant.ai.R;

import com.bumptech.glide.Glide;

public class ShowLargeImageDialog extends DialogFragment {

    private final String tag = "ShowLargeImageDialog";

    private String imageUrl;
    /**
     * Set by Builder, or from the host when the dialog is recreated. Both Glide loads and
     * SaveImageTarget use it.
     */
    private Context context;

    public ShowLargeImageDialog() {
        super();
    }

    /**
     * The arguments bundle is the only copy of the URL that outlives the fragment instance; the
     * plain fields are lost when it is recreated.
     */
    private ShowLargeImageDialog(Builder builder) {
        this.context = builder.context;
        this.imageUrl = builder.imageUrl;
        // Kept in the arguments, so a dialog recreated after a rotation shows the same image.
        Bundle arguments = new Bundle();
        arguments.putString("imageUrl", imageUrl);
        setArguments(arguments);
    }

    /**
     * Static accessor for the private context; it returns null until the Builder or onCreateView
     * has set it.
     */
    public static Context getDialogContext(ShowLargeImageDialog dialog) {
        return dialog.context;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            // In this ARGB colour the alpha byte CD is 205 of 255, so the black backdrop is about
            // 80% opaque.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CD000000")));
            // MATCH_PARENT in both directions fills the screen, so the full-size container can
            // catch taps anywhere outside the buttons.
            window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    /**
     * Leaves the dialog open; each tap starts another load into a new SaveImageTarget.
     */
    private void onDownloadClicked(View view) {
        Glide.with(context)
                .load(imageUrl)
                .into(new SaveImageTarget(this));
    }

    private void onContainerClicked(View view) {
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 创建对话框视图
        View view = inflater.inflate(R.layout.dialog_show_large_image, container, false);

        // A null context marks the recreated path. On the Builder path both fields are already
        // set, but a Builder given a null context also lands here and reads the same URL back from
        // the arguments.
        if (context == null) {
            // Recreated through the empty constructor after a rotation or process restore.
            context = requireContext();
            imageUrl = requireArguments().getString("imageUrl");
        }
        ImageView imageView = view.findViewById(R.id.image);
        // The placeholder shows while the image loads, and the error drawable replaces it if the
        // load fails.
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_image_fail)
                .into(imageView);

        view.findViewById(R.id.download).setOnClickListener(this::onDownloadClicked);
        view.findViewById(R.id.container).setOnClickListener(this::onContainerClicked);
        return view;
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ignore) {

        }
    }

    public static class Builder {
        private final Context context;
        private String imageUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public ShowLargeImageDialog build() {
            return new ShowLargeImageDialog(this);
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
    }

}
