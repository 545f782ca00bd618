/*
 * Pairs a DownloadHead with a DownloadBody as one message; both stay null until their setters run.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

import app.util.JsonUtil;

public class DownloadMessage {
    private DownloadHead head;
    private DownloadBody body;

    public DownloadBody getBody() {
        return body;
    }

    public DownloadHead getHead() {
        return head;
    }

    public void setBody(DownloadBody body) {
        this.body = body;
    }

    public void setHead(DownloadHead head) {
        this.head = head;
    }

    @Override
    public String toString() {
        // Hands the whole object, head and body included, to JsonUtil.toJson.
        return JsonUtil.toJson(this);
    }
}
