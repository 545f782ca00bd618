/*
 * Head-only notice about a chat message, carrying its message id, type, a status code and a text.
 * It is the only payload of ChatNotificationDownMessage, and unlike ChatDownHead it holds no user
 * ids and keeps the message id as a string.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class ChatNotificationDownHead {
    // 消息内容
    private String msg;
    // 状态码
    private int msgCode;
    // 消息id
    private String msgId;
    // 消息类型
    private int msgType;

    public String getMsg() {
        return msg;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
