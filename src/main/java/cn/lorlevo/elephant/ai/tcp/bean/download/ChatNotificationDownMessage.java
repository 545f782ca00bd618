/*
 * Wraps a single ChatNotificationDownHead with no body; the head is null until set.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class ChatNotificationDownMessage {
    private ChatNotificationDownHead head;

    public ChatNotificationDownHead getHead() {
        return head;
    }

    public void setHead(ChatNotificationDownHead head) {
        this.head = head;
    }
}
