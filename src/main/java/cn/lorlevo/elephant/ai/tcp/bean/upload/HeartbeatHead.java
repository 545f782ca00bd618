/*
 * Builds a minimal head holding protocol version, message id, type code and token. The constructor
 * generates a new id from the current user id, sets type code 9999 and reads the token from
 * UserStore.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import app.sku.UserStore;

import app.message.MessageIdGenerator;

@SuppressWarnings("unused")
public class HeartbeatHead extends UpHead {
    private int pVersion = 2;//int默认2
    private String msgId;
    private int msgType;
    private String token;
    /**
     * The id is generated only here. If each send needs a distinct msgId, build a new instance
     * every time.
     */
    public HeartbeatHead() {
        this.msgId = MessageIdGenerator.generate(UserStore.getUserId());
        this.msgType = 9999;
        this.token = UserStore.getToken();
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
