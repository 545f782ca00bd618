/*
 * Describes one recharge package as returned by the server: coin count, description and detail
 * text, discount, original and actual price, package id and type, and a display title. Every
 * numeric field is an int with no unit or range checked here. Nothing derives price from
 * originalPrice or discount, so they agree only as far as the received data does. @Keep keeps the
 * field names that reflective JSON binding depends on.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class CoinPackage {

    /***
     * 货币个数
     */
    private int coin;

    /***
     * 货币种类描述
     */
    private String description;

    /**
     * A plain string that stays null when the response omits it, as the other string fields do.
     */
    private String detail;

    /***
     * 套餐折扣
     */
    private int discount;

    /***
     * 原价
     */
    private int originalPrice;

    /***
     * 实际支付价格
     */
    private int price;

    /***
     * 充值套餐ID
     */
    private int setId;

    /***
     * 充值套餐类型
     */
    private int setType;

    /***
     * 套餐的展现名称
     */
    private String title;

    public int getCoin() {
        return coin;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public int getDiscount() {
        return discount;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Returns the stored int unchanged; it defaults to 0 when the key is missing, the same as
     * originalPrice and discount.
     */
    public int getPrice() {
        return price;
    }

    public int getSetId() {
        return setId;
    }

    public int getSetType() {
        return setType;
    }

    public String getTitle() {
        return title;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public void setSetType(int setType) {
        this.setType = setType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
