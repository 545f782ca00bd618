/*
 * Holds an outgoing request body: the question text, whether context is supported, and a template
 * id and name. Callers fill it through the setters and then call toEncryptString to get the string
 * to send.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import common.app.core.base.util.EncryptUtils;
import common.app.core.base.util.JsonUtils;

public class UploadBody {
    private String question;
    private boolean supportContext;
    private int templateId;
    private String templateName;

    public String getQuestion() {
        return question;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isSupportContext() {
        return supportContext;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSupportContext(boolean supportContext) {
        this.supportContext = supportContext;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String toEncryptString() {
        // Serializes the current field values with JsonUtils.toJson and passes that text to
        // EncryptUtils.encrypt, so every field must be set before this call.
        return EncryptUtils.encrypt(JsonUtils.toJson(this));
    }
}
