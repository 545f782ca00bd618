/*
 * Shared head of the GPT replies: GptNotificationDownMessage, GptText2TextDownMessage and
 * ImageDownloadMessage each hold one, so a field change here reaches all three. Besides the
 * message id, type, code and text, it carries the finish flag, which is false on a new object
 * until setFinish(true) is called.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class GptDownHead {
    // 标记信息是否结束
    private boolean finish;
    // 当前消息内容
    private String msg;
    // 当前状态码
    private int msgCode;
    // 消息id
    private String msgId;
    // 当前消息类型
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
