/*
 * Builds the head for sending a chat message to one recipient. The constructor creates a new
 * session id from a random UUID and sets type code 101. It records the sender from UserStore's
 * user id and the recipient passed in, and copies the device id, token, system language and app
 * language as they stand when the head is created.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import cn.lorlevo.elephant.ai.AIApp;

import app.sku.SettingsStore;
import app.sku.UserStore;

import java.util.UUID;

import app.util.AppUtils;

@SuppressWarnings("unused")
public class ChatUpHead extends UpHead {
    /**
     * Protocol version, preset to 2 by the initializer.
     */
    private int pVersion = 2;
    private String sessionId;//会话唯一id，随机UUID
    private int msgType;//101：闲聊 chat
    //消息发送者id
    private long from;
    //消息接受者Id
    private long to;
    private String deviceId;//    设备唯一id
    private String token;
    private String language;  // 操作系统语言
    private String lang;//app language


    /**
     * Each call produces a different sessionId. For example, two heads built for the same
     * recipient carry two unrelated UUIDs, so keeping one session means reusing the instance or
     * passing the earlier value to setSessionId.
     */
    public ChatUpHead(long to) {
        this.sessionId = UUID.randomUUID().toString();
        this.msgType = 101;
        this.deviceId = AppUtils.getDeviceId(AIApp.getContext());
        this.token = UserStore.getToken();
        this.language = AppUtils.getSystemLanguage();
        this.lang = SettingsStore.getLanguage();
        this.from = UserStore.getUserId();
        this.to = to;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getFrom() {
        return from;
    }

    public String getLang() {
        return lang;
    }

    public String getLanguage() {
        return language;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTo() {
        return to;
    }

    public String getToken() {
        return token;
    }

    public int getpVersion() {
        return pVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setpVersion(int pVersion) {
        this.pVersion = pVersion;
    }
}
