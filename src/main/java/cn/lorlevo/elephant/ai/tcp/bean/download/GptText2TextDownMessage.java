package cn.lorlevo.elephant.ai.tcp.bean.download;

import app.util.JsonUtil;

/**
 * gpt文本生成的数据
 */
public class GptText2TextDownMessage {
    /**
     * Text result; head carries finish, code and msgId.
     */
    private GptText2TextDownBody body;
    private GptDownHead head;

    public GptText2TextDownBody getBody() {
        return body;
    }

    public GptDownHead getHead() {
        return head;
    }

    public void setBody(GptText2TextDownBody body) {
        this.body = body;
    }

    public void setHead(GptDownHead head) {
        this.head = head;
    }

    /**
     * Serializes the whole message, head and body, to JSON via JsonUtil.toJson. Logging it
     * therefore prints the answer text in full.
     */
    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
