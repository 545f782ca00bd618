package app.util;

import app.sku.PromotionStore;
import app.sku.UserStore;

import cn.lorlevo.elephant.ai.api.response.PromotionData;

public abstract class PromotionChecker {

  public static boolean isEligible(PromotionData promotionData) {
    if (promotionData == null) {
      return false;
    }
    // check times the user opens the app
    if (UserStore.getOpenTimes() < promotionData.getLeastOpenTimes()) {
      return false;
    }
    // check the times this promotion was popup
    int popupTimes = PromotionStore.getPopupTimes(promotionData.getPromoCode());
    if (popupTimes >= promotionData.getMaxTimes()) {
      return false;
    }
    // check the time interval of last popup time
    long delta = System.currentTimeMillis() - PromotionStore.getLastPopupTime();
    // The long literal keeps the product from overflowing int. An interval of 2 hours needs
    // 7,200,000 ms.
    return delta >= 3600000L * promotionData.getHourInterval();
  }

}
