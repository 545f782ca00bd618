/*
 * One group of chat messages inside ChatOnlineDownBody, tagged with the from and to user ids.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

import java.util.ArrayList;
import java.util.List;

/**
 * messages starts as an empty ArrayList, so a group whose list was never set still returns an
 * empty list rather than null.
 */
public class OfflineMessage {
    // 消息发送方用户id
    private long from;
    // 接收用户ID
    private long to;
    // 聊天消息
    private List<ChatMessage> messages = new ArrayList<>();

    public long getFrom() {
        return from;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public long getTo() {
        return to;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setTo(long to) {
        this.to = to;
    }
}
