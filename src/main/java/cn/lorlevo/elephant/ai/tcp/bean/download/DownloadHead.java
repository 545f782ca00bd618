/*
 * Plain data holder for the header of a downloaded message: a finish flag, a text message with an
 * integer code, a message id string and an integer message type. It has no logic, and each field
 * is reachable only through its getter and setter, with isFinish for the boolean.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class DownloadHead {
    private boolean finish;
    private String msg;
    private int msgCode;
    private String msgId;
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

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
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
