/*
 * Shows a three-column grid of avatars plus a close button. onCreateView asks AvatarStore for
 * default avatars; when that list is empty it fills it with DefaultAvatar entries built from
 * fourteen built-in image URLs, then hands the list to AvatarAdapter. The dialog registers itself
 * as the adapter's selection listener, and both a selection and the close button dismiss it.
 * Nothing in the class assigns the two cancel flags, so onViewCreated applies false to both.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.response.DefaultAvatar;
import cn.lorlevo.elephant.ai.ui.adapter.AvatarAdapter;

import app.sku.AvatarStore;

import java.util.Arrays;
import java.util.List;

public class SelectAvatarDialog extends DialogFragment implements AvatarAdapter.OnAvatarSelectListener {

    private final String tag = "SelectAvatarDialog";

    /**
     * Both stay at their Java default of false, which makes onViewCreated block closing by outside
     * touch and by the back key.
     */
    private boolean cancelOnTouchOutside;
    private boolean cancelable;

    /**
     * The fallback order is the grid order. With three per row, the fourteen entries fill four
     * full rows and leave two in a fifth row.
     */
    private final List<String> avatarUrls = Arrays.asList(
            "http://203.0.113.10/img/default_avatar_1.png",
            "http://203.0.113.10/img/default_avatar_2.png",
            "http://203.0.113.10/img/default_avatar_3.png",
            "http://203.0.113.10/img/default_avatar_4.png",
            "http://203.0.113.10/img/default_avatar_5.png",
            "http://203.0.113.10/img/default_avatar_6.png",
            "http://203.0.113.10/img/default_avatar_7.png",
            "http://203.0.113.10/img/default_avatar_8.png",
            "http://203.0.113.10/img/default_avatar_9.png",
            "http://203.0.113.10/img/default_avatar_10.png",
            "http://203.0.113.10/img/default_avatar_11.png",
            "http://203.0.113.10/img/default_avatar_12.png",
            "http://203.0.113.10/img/default_avatar_13.png",
            "http://203.0.113.10/img/default_avatar_14.png"
    );

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 创建对话框视图
        View view = inflater.inflate(R.layout.dialog_avatar, container, false);
        RecyclerView avatarList = view.findViewById(R.id.avatar_list);

        // The fallback entries are appended to the list object the store returned, not to a new
        // list.
        List<DefaultAvatar> avatars = AvatarStore.getDefaultAvatars();
        // Nothing saves default avatars to the store, so the built-in ones stand in while it is empty.
        if (avatars.isEmpty()) {
            for (String url : avatarUrls) {
                // Only the icon is set on each fallback entry; every other DefaultAvatar field
                // keeps its default.
                DefaultAvatar avatar = new DefaultAvatar();
                avatar.setIcon(url);
                avatars.add(avatar);
            }
        }
        AvatarAdapter avatarAdapter = new AvatarAdapter(getContext(), avatars);
        avatarList.setAdapter(avatarAdapter);
        // Span count 3 lays items out left to right, three to a row.
        avatarList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Registering this dialog routes taps on an avatar to onAvatarSelected below.
        avatarAdapter.setOnAvatarSelectListener(this);

        view.findViewById(R.id.close).setOnClickListener(this::onCloseClicked);

        return view;
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onAvatarSelected(int position, String img) {
        dismissAllowingStateLoss();
    }
}
