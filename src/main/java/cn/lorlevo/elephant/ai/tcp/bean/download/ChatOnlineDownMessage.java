/*
 * Pairs a ChatOnlineDownHead with a ChatOnlineDownBody, whose OfflineMessage groups hold the chat
 * messages; both fields are null until set.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class ChatOnlineDownMessage {
    private ChatOnlineDownBody body;
    private ChatOnlineDownHead head;

    public ChatOnlineDownBody getBody() {
        return body;
    }

    public ChatOnlineDownHead getHead() {
        return head;
    }

    public void setBody(ChatOnlineDownBody body) {
        this.body = body;
    }

    public void setHead(ChatOnlineDownHead head) {
        this.head = head;
    }
}
