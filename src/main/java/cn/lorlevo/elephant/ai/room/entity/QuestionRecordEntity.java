package cn.lorlevo.elephant.ai.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "question_record", indices = {
        @Index(value = {"msg_id"}, unique = true),
        @Index(value = {"template_id"})
})
public class QuestionRecordEntity implements Serializable {
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "session_id", defaultValue = "0")
    private String sessionId;
    @ColumnInfo(name = "msg_id", defaultValue = "")
    private String msgId;
    @ColumnInfo(name = "msg_type")
    private int msgType;
    @ColumnInfo(name = "version", defaultValue = "")
    private String version;
    @ColumnInfo(name = "lang", defaultValue = "")
    private String lang;
    @ColumnInfo(name = "template_id", defaultValue = "0")
    private int templateId;
    @ColumnInfo(name = "template_name", defaultValue = "")
    private String templateName;
    @ColumnInfo(name = "question_media_type", defaultValue = "1")
    private int questionMediaType;
    @ColumnInfo(name = "question", defaultValue = "")
    private String question;
    @ColumnInfo(name = "question_url")
    private String questionUrl;
    @ColumnInfo(name = "support_context", defaultValue = "true")
    private boolean supportContext;
    @ColumnInfo(name = "update_time", defaultValue = "0")
    private long updateTime;
    @ColumnInfo(name = "media_type", defaultValue = "1")
    private int mediaType;
    @ColumnInfo(name = "answer", defaultValue = "")
    private String answer;
    @ColumnInfo(name = "url", defaultValue = "")
    private String url;
    @ColumnInfo(name = "ext_1", defaultValue = "")
    private String ext1;
    @ColumnInfo(name = "ext_2", defaultValue = "")
    private String ext2;
    @ColumnInfo(name = "ext_3", defaultValue = "")
    private String ext3;
    @ColumnInfo(name = "ext_4", defaultValue = "")
    private String ext4;
    @ColumnInfo(name = "ext_5", defaultValue = "")
    private String ext5;
    @ColumnInfo(name = "ext_6", defaultValue = "")
    private String ext6;
    @ColumnInfo(name = "ext_7", defaultValue = "")
    private String ext7;
    @ColumnInfo(name = "ext_8", defaultValue = "")
    private String ext8;

    public long getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getVersion() {
        return version;
    }

    public String getLang() {
        return lang;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getQuestionMediaType() {
        return questionMediaType;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public boolean isSupportContext() {
        return supportContext;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUrl() {
        return url;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setQuestionMediaType(int questionMediaType) {
        this.questionMediaType = questionMediaType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public void setSupportContext(boolean supportContext) {
        this.supportContext = supportContext;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }
}
