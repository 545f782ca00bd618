/*
 * Mutable value object for one drawing chat entry: its message text, the url of the drawn image,
 * the chat type, whether it has been rated and how many coins it cost.
 */
package cn.lorlevo.elephant.ai.ui.bean;

/**
 * 聊天vo
 */
public class Draw {

    /**
     * 消息id
     */
    private String msgId;

    /**
     * 消息内容
     */
    private String message;

    /**
     * 绘图url
     */
    private String url;

    /**
     * 聊天类型
     */
    private int chatType;

    /**
     * 评价
     */
    private boolean evaluate;

    /**
     * 花费卡币
     */
    private int consumeCoin;

    /**
     * 构造
     */
    public Draw(String message, String url, int chatType) {
        // Only message, url and chat type are set here; msgId stays null, evaluate false and
        // consumeCoin 0 until their setters run.
        this.message = message;
        this.url = url;
        this.chatType = chatType;
    }

    /**
     * The accessors below read and write the fields directly with no checks, so null or negative
     * values pass straight through.
     */
    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getConsumeCoin() {
        return consumeCoin;
    }

    public void setConsumeCoin(int consumeCoin) {
        this.consumeCoin = consumeCoin;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
