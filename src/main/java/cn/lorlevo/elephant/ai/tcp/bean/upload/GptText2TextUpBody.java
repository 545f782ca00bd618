/*
 * Request body for a text question, carrying the question text, a template id and name, and a
 * supportContext flag. UpMessage turns it into its string body through toEncryptString.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import app.util.JsonUtil;

@SuppressWarnings("unused")
public class GptText2TextUpBody extends UpBody {
    private String question;
    private int templateId;
    private String templateName;
    private boolean supportContext;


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

    /**
     * Same as UpBody's version: it passes this object to JsonUtil.toJson, so unset fields go in at
     * their defaults.
     */
    @Override
    public String toEncryptString() {
        return JsonUtil.toJson(this);
    }
}
