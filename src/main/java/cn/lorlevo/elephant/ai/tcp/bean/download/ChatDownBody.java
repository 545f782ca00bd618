package cn.lorlevo.elephant.ai.tcp.bean.download;

public class ChatDownBody {
    private String msgId;
    private int messageType;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
