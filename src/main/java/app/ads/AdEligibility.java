package app.ads;

import app.sku.AdStore;
import app.sku.UserStore;

import cn.lorlevo.elephant.ai.api.response.AdSpace;

public abstract class AdEligibility {
    public static boolean isAdAllowed(AdSpace adType){
        if(adType==null || !adType.isOpen() || UserStore.isVip()){
            return false;
        }
        if(UserStore.getOpenTimes() < adType.getLeastOpenTimes()){
            return false;
        }
        if (AdStore.getAdCount(adType.getAdSpaceName()) >= adType.getMaxTimes()) {
            return false;
        }
        // The interval applies only after a true last result. With countInterval 3, askCount 1 or
        // 2 blocks, while 0 or 3 and above pass.
        if("rewarded ad".equals(adType.getAdType())){
            if(!AdStore.getLastAdResult()){
                return true;
            }
            int askCount = UserStore.getAskCount();
            int countInterval = adType.getCountInterval();
            // Zero or negative becomes 1, which leaves the blocked range empty.
            countInterval = countInterval <= 0 ? 1 : countInterval;
            if(askCount >= 1 && askCount < countInterval){
                return false;
            }
        } else if("open ad".equals(adType.getAdType())){
            int enterAppCount = UserStore.getEnterAppCount();
            int countInterval = adType.getCountInterval();
            // Needs strictly more entries than countInterval. With 2, the third entry is the first
            // one allowed.
            if(enterAppCount <= countInterval){
                return false;
            }
        }
        return true;
    }
}
