package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class UploadAvatarData {

    private String avatar;

    private boolean success;

    public String getAvatar() {
        return avatar;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
