/*
 * Describes a purchase by count, payType and setId plus a token, on top of the inherited header;
 * all three are ints that start at 0, and no setter checks sign or range, so a negative count is
 * stored as given.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class PurchaseReq extends BaseReq {

    private int count;
    private int payType;
    private int setId;
    private String token;

    public PurchaseReq(Context context) {
        super(context);
    }

    public int getCount() {
        return count;
    }

    public int getPayType() {
        return payType;
    }

    public int getSetId() {
        return setId;
    }

    public String getToken() {
        return token;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
