/*
 * Head of ChatOnlineDownMessage with only a message type and a protocol version; unlike
 * ChatDownHead it names no sender or receiver.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class ChatOnlineDownHead {
    private int msgType;
    private int pVersion;

    public int getMsgType() {
        return msgType;
    }

    public int getpVersion() {
        return pVersion;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setpVersion(int pVersion) {
        this.pVersion = pVersion;
    }
}
