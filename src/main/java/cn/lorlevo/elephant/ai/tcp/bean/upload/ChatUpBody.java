package cn.lorlevo.elephant.ai.tcp.bean.upload;

import app.message.MessageIdGenerator;
import app.sku.UserStore;

@SuppressWarnings("unused")
public class ChatUpBody extends UpBody {
    private String msgId;
    private int messageType;
    private String message;

    // The message id travels in the body; ChatUpHead has none.
    public ChatUpBody(int messageType, String message) {
        this.msgId = MessageIdGenerator.generate(UserStore.getUserId());
        this.messageType = messageType;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMsgId() {
        return msgId;
    }
}
