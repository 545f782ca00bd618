package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class LoginData {

    private String token;

    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
