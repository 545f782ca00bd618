package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class UploadPersonalInfoData {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
