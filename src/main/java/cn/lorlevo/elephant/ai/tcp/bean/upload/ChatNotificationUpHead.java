/*
 * Builds the head of an acknowledgement for a message. The constructor copies in the caller's
 * message id and ack type, fixes the type code to 102, msgCode to 200 and msg to a set text, and
 * reads the session token from UserStore once.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import app.sku.UserStore;

@SuppressWarnings("unused")
public class ChatNotificationUpHead extends UpHead {
    /**
     * Protocol version, preset to 2 by the initializer; the constructor leaves it unchanged.
     */
    private int pVersion = 2;
    private String msgId;
    private int msgType;
    private String token;
    private int msgCode;
    private String msg;
    private int ackType;

    /**
     * The token is taken at construction. A head built before a login or token change keeps the
     * old value unless setToken is called.
     */
    public ChatNotificationUpHead(String msgId, int ackType) {
        this.msgId = msgId;
        this.msgType = 102;
        this.msgCode = 200;
        this.msg = "Message received!";
        this.ackType = ackType;
        this.token = UserStore.getToken();
    }

    public int getAckType() {
        return ackType;
    }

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

    public String getToken() {
        return token;
    }

    public int getpVersion() {
        return pVersion;
    }

    public void setAckType(int ackType) {
        this.ackType = ackType;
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setpVersion(int pVersion) {
        this.pVersion = pVersion;
    }
}
