/*
 * Holds two tokens, tempToken and token, beside the inherited device header; they are separate
 * fields, so setting one leaves the other untouched and null until set.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class GrantReq extends BaseReq {

    private String tempToken;

    private String token;

    public GrantReq(Context context) {
        super(context);
    }

    public String getTempToken() {
        return tempToken;
    }

    public String getToken() {
        return token;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
