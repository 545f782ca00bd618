/*
 * Holds one payment order record: description, discount, order number, order time, outer channel
 * order number, pay status, paid price and package title.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class PayRecord {

    /***
     * 订单描述
     */
    private String descript;

    /***
     * 订单优惠
     */
    private String discount;

    /***
     * 订单号
     */
    private String orderNO;

    /***
     * 下单时间
     */
    private long orderTime;

    /***
     * 外部支付渠道订单号
     */
    private String outerPayNO;

    /***
     * 支付状态
     */
    private int payStatus;

    /***
     * 实付金额
     */
    private int price;

    /***
     * 套餐简述
     */
    private String setTitle;

    public String getDescript() {
        return descript;
    }

    /**
     * Discount is a String here, unlike the int discount in CoinPackage, so it is kept exactly as
     * received rather than as a number to compute with.
     */
    public String getDiscount() {
        return discount;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getOuterPayNO() {
        return outerPayNO;
    }

    /**
     * A bare int status code with no values defined in this class; an absent key reads as 0.
     */
    public int getPayStatus() {
        return payStatus;
    }

    /**
     * An int whose unit this class does not fix; it defaults to 0 when the key is absent.
     */
    public int getPrice() {
        return price;
    }

    public String getSetTitle() {
        return setTitle;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOuterPayNO(String outerPayNO) {
        this.outerPayNO = outerPayNO;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSetTitle(String setTitle) {
        this.setTitle = setTitle;
    }
}
