/*
 * Describes one promotion offer: a display title and subscript, a promo code, a Google SKU id,
 * prices in several forms, and trigger settings (hour interval, least open times, max times). Both
 * the current and the original price exist as a plain string, a formatted string and an integer
 * cent count. None of these is computed from another, so they agree only as far as whoever fills
 * them makes them agree.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class PromotionData {

    private String currencyCode;

    private String formattedOriginalPrice;

    private String formattedPrice;

    private String googleSkuId;

    /***
     * 触发周期
     */
    private int hourInterval;

    /**
     * Like the other trigger settings, a plain int left at 0 when absent; nothing here enforces
     * it.
     */
    private int leastOpenTimes;

    /***
     * 触发次数上限
     */
    private int maxTimes;

    private String originalPrice;

    /**
     * A count in cents: for example 1999 stands for 19.99 in the main currency unit. The int range
     * caps it at 2147483647 cents.
     */
    private int originalPriceCent;

    private String price;

    /**
     * Kept separately from the price strings, so code that needs arithmetic can use this value
     * without parsing text.
     */
    private int priceCent;

    private String promoCode;

    private String subscript;

    private String title;

    /**
     * Sets currencyCode to the string "US$". It stays that way when the response omits the key, or
     * until setCurrencyCode replaces it.
     */
    public PromotionData() {
        currencyCode = "US$";
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getFormattedOriginalPrice() {
        return formattedOriginalPrice;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getGoogleSkuId() {
        return googleSkuId;
    }

    public int getHourInterval() {
        return hourInterval;
    }

    public int getLeastOpenTimes() {
        return leastOpenTimes;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getOriginalPriceCent() {
        return originalPriceCent;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceCent() {
        return priceCent;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getSubscript() {
        return subscript;
    }

    public String getTitle() {
        return title;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setFormattedOriginalPrice(String formattedOriginalPrice) {
        this.formattedOriginalPrice = formattedOriginalPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setGoogleSkuId(String googleSkuId) {
        this.googleSkuId = googleSkuId;
    }

    public void setHourInterval(int hourInterval) {
        this.hourInterval = hourInterval;
    }

    public void setLeastOpenTimes(int leastOpenTimes) {
        this.leastOpenTimes = leastOpenTimes;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOriginalPriceCent(int originalPriceCent) {
        this.originalPriceCent = originalPriceCent;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceCent(int priceCent) {
        this.priceCent = priceCent;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setSubscript(String subscript) {
        this.subscript = subscript;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
