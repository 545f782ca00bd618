/*
 * Persists the user's account and profile fields and several usage counters in the "gpt_ai_user"
 * file. Account and profile data arrive either whole from a UserInfo or field by field through
 * setters, and getters supply defaults such as the "normal" user type. The daily counters for
 * asks, salvage and throw are stored as "<today>:<n>" strings that restart at 1 on the first
 * increment of a new day and read as nothing used once the day changes. The enter-app and open
 * counters are plain ints. getInputMaxLength and the remaining-count getters combine stored values
 * with limits from ConfigStore.
 */
package app.sku;

import static app.sku.PrefsHelper.getBoolean;
import static app.sku.PrefsHelper.getInt;
import static app.sku.PrefsHelper.getLong;
import static app.sku.PrefsHelper.getString;
import static app.sku.PrefsHelper.putBoolean;
import static app.sku.PrefsHelper.putInt;
import static app.sku.PrefsHelper.putLong;
import static app.sku.PrefsHelper.putString;

import cn.lorlevo.elephant.ai.api.response.UserInfo;

import app.util.DateFormatter;

/**
 * 用户数据存储，负责保存和获取用户相关数据及使用统计
 */
public abstract class UserStore {
    
    /**
     * 重置提问计数
     */
    public static void resetAskCount() {
        // Stores today's date with count 0, so getAskCount returns 0 and the next
        // incrementAskCount produces today:1.
        putString("gpt_ai_user", "ask_count", DateFormatter.formatDate(System.currentTimeMillis()) + ":0");
    }

    /**
     * 重置进入应用计数
     */
    public static void resetEnterAppCount() {
        putInt("gpt_ai_user", "enter_app_count", 0);
    }

    /**
     * 设置已评价状态
     */
    public static void setReviewed() {
        putBoolean("gpt_ai_user", "review", true);
    }

    /**
     * 设置GPT模型版本
     */
    public static void setGptVersion(String version) {
        putString("gpt_ai_user", "gpt_version", version);
    }

    /**
     * 设置忽略的版本号
     */
    public static void setIgnoreVersion(int versionCode) {
        putInt("gpt_ai_user", "ignore_version", versionCode);
    }

    /**
     * 设置用户认证令牌
     */
    public static void setToken(String token) {
        putString("gpt_ai_user", "token", token);
    }

    /**
     * 保存用户完整信息
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // A null argument is ignored. The user type is stored lowercased so the "vip"/"svip"
        // checks in isVip and getInputMaxLength also match "VIP".
        if (userInfo != null) {
            putLong("gpt_ai_user", "user_id", userInfo.getUserId());
            putLong("gpt_ai_user", "due_time", userInfo.getDueTime());
            putString("gpt_ai_user", "user_type", userInfo.getUserType().toLowerCase());
            putInt("gpt_ai_user", "remaining_image_count", userInfo.getRemainingImageCount());
            putString("gpt_ai_user", "avatar", userInfo.getAvatar());
            putString("gpt_ai_user", "nickname", userInfo.getNickname());
            putInt("gpt_ai_user", "birth_year", userInfo.getBirthYear());
            putString("gpt_ai_user", "gender", userInfo.getGender());
            putString("gpt_ai_user", "preferred_gender", userInfo.getPreferredGender());
        }
    }

    /**
     * 保存用户资料信息
     */
    public static void saveUserProfile(String avatar, String nickname, int birthYear, String gender, String preferredGender) {
        putString("gpt_ai_user", "avatar", avatar);
        putString("gpt_ai_user", "nickname", nickname);
        putInt("gpt_ai_user", "birth_year", birthYear);
        putString("gpt_ai_user", "gender", gender);
        putString("gpt_ai_user", "preferred_gender", preferredGender);
    }

    /**
     * 保存用户账户相关信息
     */
    public static void saveUserAccount(UserInfo userInfo) {
        // Writes only the account subset of saveUserInfo and leaves the stored avatar, nickname
        // and other profile fields untouched.
        if (userInfo != null) {
            putLong("gpt_ai_user", "user_id", userInfo.getUserId());
            putLong("gpt_ai_user", "due_time", userInfo.getDueTime());
            putString("gpt_ai_user", "user_type", userInfo.getUserType().toLowerCase());
            putInt("gpt_ai_user", "remaining_image_count", userInfo.getRemainingImageCount());
        }
    }

    /**
     * 设置剩余图片生成数量
     */
    public static void setRemainingImageCount(int count) {
        putInt("gpt_ai_user", "remaining_image_count", count);
    }

    /**
     * 设置用户类型
     */
    public static void setUserType(String userType) {
        // Lowercased for the same comparisons as in saveUserInfo.
        putString("gpt_ai_user", "user_type", userType.toLowerCase());
    }

    /**
     * 增加提问计数
     */
    public static void incrementAskCount() {
        String stored = getString("gpt_ai_user", "ask_count", "");
        String today = DateFormatter.formatDate(System.currentTimeMillis());
        // E.g. stored "D:4" with D today becomes "D:5"; a value from an earlier day, or none,
        // restarts at today:1. If the count part can't be parsed, the exception is swallowed and
        // the stored value stays as it was.
        if (!stored.startsWith(today + ":")) {
            putString("gpt_ai_user", "ask_count", today + ":1");
            return;
        }
        try {
            putString("gpt_ai_user", "ask_count", today + ":" + (Integer.parseInt(stored.split(":")[1]) + 1));
        } catch (Exception ignored) {
        }
    }

    /**
     * 增加进入应用计数
     */
    public static void incrementEnterAppCount() {
        // Read-modify-write of a plain counter, starting from 0 when unset; resetEnterAppCount
        // puts it back to 0.
        putInt("gpt_ai_user", "enter_app_count", getInt("gpt_ai_user", "enter_app_count", 0) + 1);
    }

    /**
     * 增加打开应用次数计数
     */
    public static void incrementOpenTimes() {
        putInt("gpt_ai_user", "open_times", getInt("gpt_ai_user", "open_times", 0) + 1);
    }

    /**
     * 增加捡瓶计数
     */
    public static void incrementSalvageCount() {
        String stored = getString("gpt_ai_user", "salvage_count", "");
        String today = DateFormatter.formatDate(System.currentTimeMillis());
        // Same date:count scheme as incrementAskCount, but with no catch, so a parse failure of
        // the count part propagates to the caller.
        if (!stored.startsWith(today + ":")) {
            putString("gpt_ai_user", "salvage_count", today + ":1");
            return;
        }
        putString("gpt_ai_user", "salvage_count", today + ":" + (Integer.parseInt(stored.split(":")[1]) + 1));
    }

    /**
     * 增加扔瓶计数
     */
    public static void incrementThrowCount() {
        // Same scheme as incrementSalvageCount under its own key, so throws and salvages are
        // counted separately.
        String stored = getString("gpt_ai_user", "throw_count", "");
        String today = DateFormatter.formatDate(System.currentTimeMillis());
        if (!stored.startsWith(today + ":")) {
            putString("gpt_ai_user", "throw_count", today + ":1");
            return;
        }
        putString("gpt_ai_user", "throw_count", today + ":" + (Integer.parseInt(stored.split(":")[1]) + 1));
    }

    /**
     * 获取用户年龄
     */
    public static int getUserAge() {
        int birthYear = getInt("gpt_ai_user", "birth_year", 0);
        int currentYear = DateFormatter.currentYear();
        // A birth year of 0 (unset), below 0 or after the current year gives 0 instead of a
        // negative age; otherwise the result is the plain year difference, whether or not the
        // birthday has passed this year.
        if (birthYear <= 0 || birthYear > currentYear) {
            return 0;
        }
        return currentYear - birthYear;
    }

    /**
     * 获取今日提问次数
     */
    public static int getAskCount() {
        int count = 0;
        String stored = getString("gpt_ai_user", "ask_count", "");
        // A stale or missing value means no asks today; an unparsable count also reads as 0
        // because count keeps its initial value.
        if (!stored.startsWith(DateFormatter.formatDate(System.currentTimeMillis()) + ":")) {
            return 0;
        }
        try {
            count = Integer.parseInt(stored.split(":")[1]);
        } catch (Exception ignored) {
        }
        return count;
    }

    /**
     * 获取用户头像URL
     */
    public static String getAvatar() {
        return getString("gpt_ai_user", "avatar", "");
    }

    /**
     * 获取进入应用计数
     */
    public static int getEnterAppCount() {
        return getInt("gpt_ai_user", "enter_app_count", 0);
    }

    /**
     * 获取用户性别
     */
    public static String getGender() {
        return getString("gpt_ai_user", "gender", "secret");
    }

    /**
     * 获取GPT模型版本
     */
    public static String getGptVersion() {
        return getString("gpt_ai_user", "gpt_version", "3.5");
    }

    /**
     * 获取忽略的版本号
     */
    public static int getIgnoreVersion() {
        return getInt("gpt_ai_user", "ignore_version", 0);
    }

    /**
     * 获取输入最大长度限制，根据用户类型返回不同的限制值
     */
    public static int getInputMaxLength() {
        String userType = getUserType();
        // VIP and SVIP read separate config keys that share the 5000 fallback; any other type,
        // including the default "normal", uses normal_input_max_length with fallback 1000.
        if ("svip".equals(userType)) {
            return ConfigStore.getConfigInt("svip_input_max_length", 5000);
        } else if ("vip".equals(userType)) {
            return ConfigStore.getConfigInt("vip_input_max_length", 5000);
        }
        return ConfigStore.getConfigInt("normal_input_max_length", 1000);
    }

    /**
     * 获取用户昵称
     */
    public static String getNickname() {
        return getString("gpt_ai_user", "nickname", "");
    }

    /**
     * 获取打开应用的总次数
     */
    public static int getOpenTimes() {
        return getInt("gpt_ai_user", "open_times", 0);
    }

    /**
     * 获取剩余可用图片生成次数
     */
    public static int getRemainingImageCount() {
        return getInt("gpt_ai_user", "remaining_image_count", 0);
    }

    /**
     * 获取剩余可用捡瓶次数
     */
    public static int getSalvageRemaining() {
        String stored = getString("gpt_ai_user", "salvage_count", "");
        String today = DateFormatter.formatDate(System.currentTimeMillis());
        int max = ConfigStore.getConfigInt("salvage_max_count", 10);
        // With a missing or stale value, the full max remains. Example: max 10 and stored today:3
        // give 7, while today:12 gives 0 instead of -2; an unparsable count makes parseInt throw.
        if (!stored.startsWith(today + ":")) {
            return max;
        }
        int used = Integer.parseInt(stored.split(":")[1]);
        return max >= used ? max - used : 0;
    }

    /**
     * 获取剩余可用扔瓶次数
     */
    public static int getThrowRemaining() {
        String stored = getString("gpt_ai_user", "throw_count", "");
        String today = DateFormatter.formatDate(System.currentTimeMillis());
        // Same calculation as getSalvageRemaining, against throw_max_count.
        int max = ConfigStore.getConfigInt("throw_max_count", 10);
        if (!stored.startsWith(today + ":")) {
            return max;
        }
        int used = Integer.parseInt(stored.split(":")[1]);
        return max >= used ? max - used : 0;
    }

    /**
     * 获取用户认证令牌
     */
    public static String getToken() {
        return getString("gpt_ai_user", "token", "");
    }

    /**
     * 获取用户ID
     */
    public static long getUserId() {
        return getLong("gpt_ai_user", "user_id", 0);
    }

    /**
     * 获取用户ID字符串
     */
    public static String getUserIdString() {
        long userId = getLong("gpt_ai_user", "user_id", 0);
        // 0 is the unset default, so it maps to "" instead of "0".
        return userId == 0 ? "" : String.valueOf(userId);
    }

    /**
     * 获取用户类型
     */
    public static String getUserType() {
        return getString("gpt_ai_user", "user_type", "normal");
    }

    /**
     * 是否已显示删除聊天提示
     */
    public static boolean isDeleteChatTip() {
        return getBoolean("gpt_ai_user", "delete_chat_tip", false);
    }

    /**
     * 用户是否已评价
     */
    public static boolean isReviewed() {
        return getBoolean("gpt_ai_user", "review", false);
    }

    /**
     * 判断用户是否为VIP(VIP或SVIP)
     */
    public static boolean isVip() {
        String userType = getString("gpt_ai_user", "user_type", "normal");
        // Reads the raw key with the same "normal" default as getUserType; only the lowercase
        // values count as VIP.
        return "vip".equals(userType) || "svip".equals(userType);
    }

    /**
     * 标记已显示删除聊天提示
     */
    public static void setDeleteChatTip() {
        putBoolean("gpt_ai_user", "delete_chat_tip", true);
    }
}
