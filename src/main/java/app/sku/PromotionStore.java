/*
 * Stores the current promotion as JSON and tracks how often its popup has been shown, all in the
 * "gpt_ai_promotion" file. Per-code counters live under "popup_times-" plus the promo code, while
 * one shared timestamp records the latest popup of any code.
 */
package app.sku;

import static app.sku.PrefsHelper.getInt;
import static app.sku.PrefsHelper.getLong;
import static app.sku.PrefsHelper.getString;
import static app.sku.PrefsHelper.putInt;
import static app.sku.PrefsHelper.putLong;
import static app.sku.PrefsHelper.putString;

import cn.lorlevo.elephant.ai.api.response.PromotionData;

import app.util.JsonUtil;

/**
 * 促销信息存储，负责保存和获取促销活动相关数据及弹窗记录
 */
public abstract class PromotionStore {
    
    /**
     * 记录促销弹窗显示次数和时间
     */
    public static void recordPopup(String promoCode) {
        // Read-then-write increment: a count of 2 becomes 3, and the shared last-popup time is
        // overwritten with the current epoch millis, whatever the code.
        int times = getInt(
                "gpt_ai_promotion",
                "popup_times-" + promoCode,
                0);
        putInt(
                "gpt_ai_promotion",
                "popup_times-" + promoCode,
                times + 1);
        putLong("gpt_ai_promotion", "last_popup_time",
                System.currentTimeMillis());
    }

    /**
     * 获取最后一次显示促销弹窗的时间
     */
    public static long getLastPopupTime() {
        // 0 means no popup has been recorded yet.
        return getLong("gpt_ai_promotion", "last_popup_time", 0);
    }

    /**
     * 获取指定促销码的弹窗显示次数
     */
    public static int getPopupTimes(String promoCode) {
        return getInt("gpt_ai_promotion",
                "popup_times-" + promoCode, 0);
    }

    /**
     * 获取当前促销信息
     */
    public static PromotionData getPromotion() {
        return JsonUtil.fromJson(
                getString("gpt_ai_promotion", "promotion", ""),
                PromotionData.class);
    }

    /**
     * 设置促销信息
     */
    public static void setPromotion(PromotionData promotionData) {
        putString("gpt_ai_promotion", "promotion",
                JsonUtil.toJson(promotionData));
    }

    /**
     * 禁用促销弹窗
     */
    public static void disablePopup() {
        PromotionData promotion = getPromotion();
        if (promotion != null) {
            // Sets the current code's counter to 1000, which getPopupTimes then reports; nothing
            // is written when getPromotion returns null.
            putInt("gpt_ai_promotion",
                    "popup_times-" + promotion.getPromoCode(),
                    1000);
        }
    }
}
