/*
 * Keeps the template list as one JSON array and a source-language string in the "gpt_ai_template"
 * file; setTemplates replaces the whole stored list, and getTemplates parses it back into Template
 * objects.
 */
package app.sku;

import static app.sku.PrefsHelper.getString;
import static app.sku.PrefsHelper.putString;

import cn.lorlevo.elephant.ai.api.response.Template;

import java.util.List;

import app.util.JsonUtil;

/**
 * 模板存储，负责保存和获取聊天模板数据
 */
public abstract class TemplateStore {
    
    /**
     * 获取源语言设置
     */
    public static String getSourceLanguage() {
        // Returns an empty string when no source language has been saved.
        return getString("gpt_ai_template", "source_language", "");
    }

    /**
     * 获取模板列表
     */
    public static List getTemplates() {
        return JsonUtil.fromJsonList(
                getString("gpt_ai_template", "template", ""),
                Template.class);
    }

    /**
     * 设置源语言
     */
    public static void setSourceLanguage(String language) {
        putString("gpt_ai_template", "source_language", language);
    }

    /**
     * 设置模板列表
     */
    public static void setTemplates(List templates) {
        putString("gpt_ai_template", "template", JsonUtil.toJson(templates));
    }
}
