/*
 * Request body for generating images from a text description. It holds the description, image
 * count, width and height, a template id and a supportContext flag. toEncryptString turns the
 * whole object into the string that UpMessage stores as its body.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

import app.util.JsonUtil;

@SuppressWarnings("unused")
public class GptText2ImageUpBody extends UpBody {
    private int count;
    private String description;
    private int height;
    private int templateId;
    private int width;
    private boolean supportContext;

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSupportContext() {
        return supportContext;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSupportContext(boolean supportContext) {
        this.supportContext = supportContext;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Gives the same result as the inherited UpBody version: the string JsonUtil.toJson builds
     * from this object. Unset fields are passed in at their defaults, with zero for the numbers
     * and null for the description.
     */
    @Override
    public String toEncryptString() {
        return JsonUtil.toJson(this);
    }
}
