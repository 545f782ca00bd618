/*
 * Plain mutable description of one purchasable item, holding identifiers, display text and price
 * in several forms, filled and read through setters and getters that do no validation or
 * conversion.
 */
package cn.lorlevo.elephant.ai.api.response;

@SuppressWarnings("unused")
public class Sku {
  private String currencyCode;
  private String description;
  /**
   * Each price appears three ways: a raw string, a preformatted string and an int cent value;
   * nothing in this class keeps the three forms in step, so a setter changes only its own field.
   */
  private String formattedOriginalPrice;
  private String formattedPrice;
  private String googleSkuId;
  /**
   * image is an int, unlike the other display fields here, which are strings.
   */
  private int image;
  private String originalPrice;
  /**
   * As an int, a cent amount cannot exceed 2147483647.
   */
  private int originalPriceCent;
  private String price;
  private int priceCent;
  /**
   * skuId is an int while googleSkuId is a String, so the two identifiers cannot be compared
   * directly.
   */
  private int skuId;
  private String skuType;
  private String subscript;
  private String title;
  /**
   * skuType and vipType are free strings; no set of allowed values is enforced here.
   */
  private String vipType;

  public String getCurrencyCode() {
    return currencyCode;
  }

  public String getDescription() {
    return description;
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

  public int getImage() {
    return image;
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

  public int getSkuId() {
    return skuId;
  }

  public String getSkuType() {
    return skuType;
  }

  public String getSubscript() {
    return subscript;
  }

  public String getTitle() {
    return title;
  }

  public String getVipType() {
    return vipType;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public void setDescription(String description) {
    this.description = description;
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

  public void setImage(int image) {
    this.image = image;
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

  public void setSkuId(int skuId) {
    this.skuId = skuId;
  }

  public void setSkuType(String skuType) {
    this.skuType = skuType;
  }

  public void setSubscript(String subscript) {
    this.subscript = subscript;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setVipType(String vipType) {
    this.vipType = vipType;
  }
}
