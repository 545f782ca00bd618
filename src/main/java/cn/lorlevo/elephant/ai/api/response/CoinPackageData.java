/*
 * Holds the list of recharge packages under bizSet. The constructor starts it as an empty list, so
 * it is not null before being set.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CoinPackageData {

    private List<CoinPackage> bizSet;

    public CoinPackageData() {
        bizSet = new ArrayList<>();
    }

    public List<CoinPackage> getBizSet() {
        return bizSet;
    }

    public void setBizSet(List<CoinPackage> bizSet) {
        this.bizSet = bizSet;
    }
}
