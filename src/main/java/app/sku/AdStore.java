/*
 * Caches ad space settings and ad-display bookkeeping in the "gpt_ai_ad_config" preferences file.
 * saveAdSpaces writes each ad space as JSON under its own name, which getAdSpace reads back.
 * Per-space daily counters live under "ad_count_" plus the space name as "<today>:<n>" strings,
 * and a single boolean keeps the last ad result, defaulting to true.
 */
package app.sku;

import static app.sku.PrefsHelper.getBoolean;
import static app.sku.PrefsHelper.getString;
import static app.sku.PrefsHelper.putBoolean;
import static app.sku.PrefsHelper.putString;

import cn.lorlevo.elephant.ai.api.response.AdConfigData;
import cn.lorlevo.elephant.ai.api.response.AdSpace;

import java.util.Map;

import app.util.DateFormatter;
import app.util.JsonUtil;

public abstract class AdStore {
    public static void incrementAdCount(String adSpaceName) {
        String stored =
                getString(
                        "gpt_ai_ad_config", "ad_count_" + adSpaceName, "");
        String today = DateFormatter.formatDate(System.currentTimeMillis());
        // A value from an earlier day, or no value, restarts the count at today:1; e.g. stored
        // "D:2" with D today becomes "D:3". If the count part can't be parsed, the exception is
        // swallowed and the old value stays.
        if (!stored.startsWith(today + ":")) {
            putString(
                    "gpt_ai_ad_config",
                    "ad_count_" + adSpaceName,
                    today + ":1");
            return;
        }
        try {
            putString(
                    "gpt_ai_ad_config",
                    "ad_count_" + adSpaceName,
                    today
                            + ":"
                            + (Integer.parseInt(stored.split(":")[1]) + 1));
        } catch (Exception unused) {
        }
    }

    public static int getAdCount(String adSpaceName) {
        int count = 0;
        String stored =
                getString(
                        "gpt_ai_ad_config", "ad_count_" + adSpaceName, "");
        // A stale or missing entry means zero today; a parse failure also returns 0 because count
        // keeps its initial value.
        if (!stored.startsWith(DateFormatter.formatDate(System.currentTimeMillis()) + ":")) {
            return 0;
        }
        try {
            count = Integer.parseInt(stored.split(":")[1]);
        } catch (Exception unused) {
        }
        return count;
    }

    public static AdSpace getAdSpace(String adSpaceName) {
        String json = getString("gpt_ai_ad_config", adSpaceName, "");
        try {
            // Any exception while parsing the stored JSON yields null, so callers must handle a
            // null space.
            return JsonUtil.fromJson(json, AdSpace.class);
        } catch (Exception unused) {
            return null;
        }
    }

    public static boolean getLastAdResult() {
        return getBoolean("gpt_ai_ad_config", "last_ad_result", true);
    }

    public static void saveAdSpaces(AdConfigData adConfigData) {
        for (Map.Entry<String, AdSpace> entry : adConfigData.getAdSpaceMap().entrySet()) {
            putString(
                    "gpt_ai_ad_config",
                    entry.getKey(),
                    JsonUtil.toJson(entry.getValue()));
        }
    }

    public static void setLastAdResult(boolean result) {
        putBoolean("gpt_ai_ad_config", "last_ad_result", result);
    }
}
