/*
 * Sends an integer evaluate value for a message identified by string msgId, plus a token, on top
 * of the inherited header; the int defaults to 0 and is stored without range checks.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class EvaluateReq extends BaseReq {

    private int evaluate;
    private String msgId;
    private String token;

    public EvaluateReq(Context context) {
        super(context);
    }

    public int getEvaluate() {
        return evaluate;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getToken() {
        return token;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
