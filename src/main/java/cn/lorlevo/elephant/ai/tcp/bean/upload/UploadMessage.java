/*
 * Request wrapper with a string body and a GptUpHead head. The no-argument constructor creates a
 * new head, so getHead returns it until setHead is called. toString passes the whole wrapper to
 * JsonUtil.toJson.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import androidx.annotation.NonNull;

import app.util.JsonUtil;

/**
 * tcp 上传报文
 */
public class UploadMessage {
    private String body;
    private GptUpHead head;

    public UploadMessage() {
        this.head = new GptUpHead();
    }

    public String getBody() {
        return body;
    }

    public GptUpHead getHead() {
        return head;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHead(GptUpHead head) {
        this.head = head;
    }

    @Override
    @NonNull
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
