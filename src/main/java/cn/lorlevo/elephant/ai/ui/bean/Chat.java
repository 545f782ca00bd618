/*
 * Holds one entry of a chat list: a question, its answer text or answer link, a chat type, a send
 * status, a rating flag, a model version, a template, and two free extra strings. It is a plain
 * data holder of fields with getters and setters. id, templateId and templateName have setters
 * only, so nothing here reads them back.
 */
package cn.lorlevo.elephant.ai.ui.bean;

public class Chat {

    /**
     * Written through setId only; no getter in this class returns it.
     */
    private long id;

    private String msgId;

    private String question;

    private String answer;

    private String answerUrl;

    private int chatType;

    private int sendStat;

    /**
     * False by default, so a new Chat reads as unrated until setEvaluate(true).
     */
    private boolean evaluate;

    private String gptVersion;

    private int templateId;

    private String templateName;

    /**
     * ext1 and ext2 have no fixed meaning in this class; each caller decides what it stores in
     * them.
     */
    private String ext1;

    private String ext2;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }

    public int getChatType() {
        return chatType;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getGptVersion() {
        return gptVersion;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getQuestion() {
        return question;
    }

    public int getSendStat() {
        return sendStat;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setGptVersion(String gptVersion) {
        this.gptVersion = gptVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSendStat(int sendStat) {
        this.sendStat = sendStat;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
