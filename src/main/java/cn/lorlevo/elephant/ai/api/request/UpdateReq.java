package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class UpdateReq extends BaseReq {

    private String token;

    public UpdateReq(Context context) {
        super(context);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
