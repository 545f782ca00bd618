/*
 * Holds lists of Sku grouped by string key; the map starts empty rather than null, but setSkuMap
 * can replace it with null.
 */
package cn.lorlevo.elephant.ai.api.response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused") public class SkuData {
  private Map<String, List<Sku>> skuMap = new HashMap<>();

  public Map<String, List<Sku>> getSkuMap() {
    return skuMap;
  }

  public void setSkuMap(Map<String, List<Sku>> skuMap) {
    this.skuMap = skuMap;
  }
}
