/*
 * Receives the picture chosen in the gallery, shows its compressed file in the avatar view, and
 * records that path on the activity so that the next save uploads it before the profile is
 * submitted.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class AvatarResultCallback implements OnResultCallbackListener {
    public final FillPersonalInfoActivity activity;

    public AvatarResultCallback(FillPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList result) {
        // Only the first entry is read, because onAvatarClick opens the picker with a maximum of
        // one item.
        LocalMedia media = (LocalMedia) result.get(0);
        Glide.with(activity.getApplicationContext())
                .asBitmap()
                .load(media.getCompressPath())
                .into(FillPersonalInfoActivity.getAvatarView(activity));
        // 缓存头像文件路径
        FillPersonalInfoActivity.setAvatarPath(activity, media.getCompressPath());
    }

    @Override
    public void onCancel() {

    }
}
