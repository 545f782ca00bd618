/*
 * Pairs a ChatDownHead with a ChatDownBody; either one stays null until its setter is called, so
 * check both before use.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class ChatDownMessage {
    private ChatDownBody body;
    private ChatDownHead head;

    public ChatDownBody getBody() {
        return body;
    }

    public ChatDownHead getHead() {
        return head;
    }

    public void setBody(ChatDownBody body) {
        this.body = body;
    }

    public void setHead(ChatDownHead head) {
        this.head = head;
    }
}
