package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class UploadOrderData {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
