/*
 * Reads the default avatar list, stored as a JSON array in the "gpt_ai_resource" file, parsed into
 * DefaultAvatar objects through JsonUtil.
 */
package app.sku;

import static app.sku.PrefsHelper.getString;

import cn.lorlevo.elephant.ai.api.response.DefaultAvatar;

import java.util.List;

import app.util.JsonUtil;

/**
 * 头像资源存储，负责保存和获取默认头像资源
 */
public abstract class AvatarStore {
    
    /**
     * 获取默认头像列表
     */
    public static List getDefaultAvatars() {
        return JsonUtil.fromJsonList(
                getString("gpt_ai_resource", "default_avatar", ""),
                DefaultAvatar.class);
    }
}
