/*
 * Keeps server-provided configuration in the "gpt_ai_config" preferences file: raw string values
 * by key, plus HTTP and TCP address lists stored as JSON arrays. saveDomains and saveConfig write
 * the values; the getters read them back. getConfigInt turns a stored string into an int, and each
 * address getter returns the first list entry, or a built-in fallback when nothing was saved.
 */
package app.sku;

import static app.sku.PrefsHelper.getString;
import static app.sku.PrefsHelper.putString;

import cn.lorlevo.elephant.ai.api.response.DomainData;
import cn.lorlevo.elephant.ai.api.response.TCPAddress;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.JsonUtil;

/**
 * 应用配置存储，负责保存和获取域名配置及各种配置项
 */
public abstract class ConfigStore {
    
    /**
     * 获取指定键的配置值
     */
    public static String getConfig(String key, String defaultValue) {
        return getString("gpt_ai_config", key, defaultValue);
    }

    /**
     * 获取HTTP域名
     */
    public static String getHttpDomain() {
        List<String> domains = JsonUtil.fromJsonList(
                getString("gpt_ai_config", "http_domain_name", "[]"),
                String.class);
        // The default "[]" parses to an empty list, so the built-in URL is returned until
        // saveDomains has stored addresses; only the first saved entry is returned.
        if (domains.isEmpty()) {
            return "http://api.host-one.example/efficiency";
        }
        return domains.get(0);
    }

    /**
     * 获取指定键的整数配置值
     */
    public static int getConfigInt(String key, int defaultValue) {
        String configValue = getString("gpt_ai_config", key, "");
        try {
            // An unset key yields "", which fails parseInt, so the default comes back; a stored
            // "abc" also gives defaultValue, while "3000" gives 3000.
            return Integer.parseInt(configValue);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    /**
     * 获取TCP地址配置
     */
    public static TCPAddress getTcpAddress() {
        List<TCPAddress> addresses = JsonUtil.fromJsonList(
                getString("gpt_ai_config", "tcp_domain_name", "[]"),
                TCPAddress.class);
        if (addresses.isEmpty()) {
            TCPAddress address = new TCPAddress();
            address.setDomainName("api.host-two.example");
            address.setPort(9999);
            return address;
        }
        return addresses.get(0);
    }

    /**
     * 保存配置映射表
     */
    public static void saveConfig(Map configs) {
        // Keys and values must be Strings, or the casts throw ClassCastException partway through
        // the loop.
        for (Map.Entry entry : (Set<Map.Entry>) configs.entrySet()) {
            putString("gpt_ai_config", (String) entry.getKey(), (String) entry.getValue());
        }
    }

    /**
     * 保存域名配置(HTTP和TCP)
     */
    public static void saveDomains(DomainData domainData) {
        putString("gpt_ai_config", "http_domain_name", JsonUtil.toJson(domainData.getHttpAddresses()));
        putString("gpt_ai_config", "tcp_domain_name", JsonUtil.toJson(domainData.getTcpAddresses()));
    }
}
