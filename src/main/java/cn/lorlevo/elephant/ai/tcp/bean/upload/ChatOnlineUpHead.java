/*
 * Builds the head of a go-online request. The constructor fills every field from app state at the
 * moment of creation: a new message id generated from the current user id, type code 100, the
 * device id from the application context, the system language, the app language setting and the
 * session token.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import cn.lorlevo.elephant.ai.AIApp;

import app.sku.SettingsStore;
import app.sku.UserStore;

import app.message.MessageIdGenerator;

import app.util.AppUtils;

/**
 * 上线请求
 */
@SuppressWarnings("unused")
public class ChatOnlineUpHead extends UpHead {
    /**
     * Protocol version, set to 2 by the initializer rather than by the constructor.
     */
    private int pVersion = 2;
    private String msgId;//请求消息唯一id
    private int msgType;//请求类型，100 上线请求
    private String deviceId;//设备唯一id
    private String language;  // 操作系统语言
    private String lang;//app language
    private String token;//用户token

    /**
     * Values are read only here. A head built before login or before a language change carries the
     * earlier values, so build a new instance for each request or update it through the setters.
     */
    public ChatOnlineUpHead() {
        this.msgId = MessageIdGenerator.generate(UserStore.getUserId());
        this.msgType = 100;
        this.deviceId = AppUtils.getDeviceId(AIApp.getContext());
        this.language = AppUtils.getSystemLanguage();
        this.lang = SettingsStore.getLanguage();
        this.token = UserStore.getToken();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLang() {
        return lang;
    }

    public String getLanguage() {
        return language;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLanguage(String language) {
        this.language = language;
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
