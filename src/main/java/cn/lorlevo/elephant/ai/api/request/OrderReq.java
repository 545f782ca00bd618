/*
 * Sends a token and order strings over the inherited header; orders begins as an empty ArrayList
 * that getOrders exposes for appending, and setOrders keeps the caller's list itself, even null.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OrderReq extends BaseReq {

    private String token;
    private List<String> orders = new ArrayList<>();

    public OrderReq(Context context) {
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
