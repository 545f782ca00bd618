/*
 * Head of a chat message in the download package: sender and receiver user ids, a message type and
 * a protocol version, with plain getters and setters and no checks. The accessors for pVersion
 * keep its lower-case p, as getpVersion and setpVersion.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class ChatDownHead {
    private long from;
    private int msgType;
    private long to;
    private int pVersion;

    public long getFrom() {
        return from;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getTo() {
        return to;
    }

    public int getpVersion() {
        return pVersion;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public void setpVersion(int pVersion) {
        this.pVersion = pVersion;
    }
}
