/*
 * Wraps one GptDownHead with no body; the head is null until set.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class GptNotificationDownMessage {
    private GptDownHead head;

    public GptDownHead getHead() {
        return head;
    }

    public void setHead(GptDownHead head) {
        this.head = head;
    }
}
