/*
 * Holds the ad configuration as a map from string keys to AdSpace entries; the map starts empty
 * rather than null until setAdSpaceMap replaces it.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AdConfigData {

    private Map<String, AdSpace> adSpaceMap = new HashMap<>();

    public Map<String, AdSpace> getAdSpaceMap() {
        return adSpaceMap;
    }

    public void setAdSpaceMap(Map<String, AdSpace> adSpaceMap) {
        this.adSpaceMap = adSpaceMap;
    }
}
