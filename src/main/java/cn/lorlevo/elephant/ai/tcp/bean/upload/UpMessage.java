/*
 * Pairs a request head with a body that is stored already converted to a string. toString
 * serializes the pair through JsonUtil.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import androidx.annotation.NonNull;

import app.util.JsonUtil;

public class UpMessage {

    private String body;
    private UpHead head;

    public UpMessage() {
    }

    /**
     * Head-only messages get an empty body string on this path instead of null.
     */
    public UpMessage(UpHead head) {
        this.head = head;
        this.body = "";
    }

    /**
     * The body is converted once here, so later changes to the UpBody object do not reach this
     * message.
     */
    public UpMessage(UpHead head, @NonNull UpBody body) {
        this.head = head;
        this.body = body.toEncryptString();
    }

    public String getBody() {
        return body;
    }

    public UpHead getHead() {
        return head;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHead(UpHead head) {
        this.head = head;
    }

    @Override
    @NonNull
    public String toString() {
        return JsonUtil.toJson(this);
    }

}
