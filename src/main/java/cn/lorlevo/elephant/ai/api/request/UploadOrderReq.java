/*
 * Token plus a list of order strings over the device header; orders starts as an empty ArrayList
 * handed out directly by getOrders, and setOrders swaps in the caller's list, null included.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UploadOrderReq extends BaseReq {


    private String token;
    private List<String> orders = new ArrayList<>();

    public UploadOrderReq(Context context) {
        super(context);
    }

    public List<String> getOrders() {
        return orders;
    }

    public String getToken() {
        return token;
    }

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
