package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ConfigData {

    // ConfigStore.saveConfig casts every value to String.
    private Map<String, String> configs = new HashMap<>();

    public Map<String, String> getConfigs() {
        return configs;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }
}
