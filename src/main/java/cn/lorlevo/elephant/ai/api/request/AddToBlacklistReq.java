/*
 * Carries an action string, another user's numeric id and a token on top of the device header that
 * the BaseReq constructor builds from the given Context; all three fields stay null or 0 until
 * their setters run.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class AddToBlacklistReq extends BaseReq {

    private String action;
    private long friendUserId;
    private String token;

    public AddToBlacklistReq(Context context) {
        super(context);
    }

    public String getAction() {
        return action;
    }

    public long getFriendUserId() {
        return friendUserId;
    }

    public String getToken() {
        return token;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
