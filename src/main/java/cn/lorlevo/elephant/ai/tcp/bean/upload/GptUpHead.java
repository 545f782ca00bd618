package cn.lorlevo.elephant.ai.tcp.bean.upload;

@SuppressWarnings("unused")
public class GptUpHead extends UpHead {
    private int pVersion = 2;
    private String sessionId;
    private String msgId;
    private int msgType;
    private String token;
    private String version;
    private String lang;

    public GptUpHead() {
    }

    public String getLang() {
        return lang;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public int getpVersion() {
        return pVersion;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setpVersion(int pVersion) {
        this.pVersion = pVersion;
    }
}
