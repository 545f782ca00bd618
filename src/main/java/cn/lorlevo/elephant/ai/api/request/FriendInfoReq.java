/*
 * Asks about another user by long friendUserId with a token, over the device header the BaseReq
 * constructor fills; an unset id stays 0 and an unset token null.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class FriendInfoReq extends BaseReq {

    private long friendUserId;
    private String token;

    public FriendInfoReq(Context context) {
        super(context);
    }

    public long getFriendUserId() {
        return friendUserId;
    }

    public String getToken() {
        return token;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
