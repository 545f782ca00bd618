package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class BindTestAccountReq extends BaseReq {

    private String password;
    private String token;
    private String userName;

    public BindTestAccountReq(Context context) {
        super(context);
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
