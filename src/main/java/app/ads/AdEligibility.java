/*
 * Decides whether an ad space may show an ad now, from the space's settings and the counts kept by
 * UserStore and AdStore; the checks run in order and the first failing one returns false.
 */
package app.ads;

import app.sku.AdStore;
import app.sku.UserStore;

import cn.lorlevo.elephant.ai.api.response.AdSpace;

public abstract class AdEligibility {
    public static boolean isAdAllowed(AdSpace adSpace){
        if(adSpace==null || !adSpace.isOpen() || UserStore.isVip()){
            return false;
        }
        if(UserStore.getOpenTimes() < adSpace.getLeastOpenTimes()){
            return false;
        }
        if (AdStore.getAdCount(adSpace.getAdSpaceName()) >= adSpace.getMaxTimes()) {
            return false;
        }
        if("rewarded ad".equals(adSpace.getAdType())){
            if(!AdStore.getLastAdResult()){
                return true;
            }
            int askCount = UserStore.getAskCount();
            int countInterval = adSpace.getCountInterval();
            // An interval of 0 or less becomes 1, which makes the blocking range below empty.
            countInterval = countInterval <= 0 ? 1 : countInterval;
            // The ad is blocked only after a successful last ad; with interval 3, askCount 1 or 2
            // blocks, while 0 or 3 and more allow.
            if(askCount >= 1 && askCount < countInterval){
                return false;
            }
        } else if("open ad".equals(adSpace.getAdType())){
            int enterAppCount = UserStore.getEnterAppCount();
            int countInterval = adSpace.getCountInterval();
            // The entry count must exceed the interval, so interval 2 needs a third entry; other
            // ad types pass once the shared checks do.
            if(enterAppCount <= countInterval){
                return false;
            }
        }
        return true;
    }
}
