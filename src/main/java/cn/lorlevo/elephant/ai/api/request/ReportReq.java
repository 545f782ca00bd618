/*
 * Identifies a message by string msgId and carries a token over the inherited device header; both
 * stay null until their setters are called.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class ReportReq extends BaseReq {

    private String msgId;
    private String token;

    public ReportReq(Context context) {
        super(context);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getToken() {
        return token;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
