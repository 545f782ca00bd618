/*
 * Holds one friend's profile: a blacklist flag, avatar, country, gender, nickname and a long
 * unique user id.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class FriendInfoData {

    /***
     * True: 拉黑好友, False: 未拉黑
     */
    private boolean blacklist;

    /***
     * 好友的头像
     */
    private String friendAvatar;

    /**
     * Country and gender are free strings, not enums, so any value the server sends is kept
     * unchanged.
     */
    private String friendCountry;

    private String friendGender;

    private String friendNickname;

    /***
     * 好友唯一Id
     */
    private long friendUserId;

    public String getFriendAvatar() {
        return friendAvatar;
    }

    public String getFriendCountry() {
        return friendCountry;
    }

    public String getFriendGender() {
        return friendGender;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    /**
     * The long id defaults to 0 when the key is absent, which can't be told apart from a real id
     * of 0.
     */
    public long getFriendUserId() {
        return friendUserId;
    }

    /**
     * A primitive boolean, so a response that omits the key reads as not blacklisted (false).
     */
    public boolean isBlacklist() {
        return blacklist;
    }

    public void setBlacklist(boolean blacklist) {
        this.blacklist = blacklist;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public void setFriendCountry(String friendCountry) {
        this.friendCountry = friendCountry;
    }

    public void setFriendGender(String friendGender) {
        this.friendGender = friendGender;
    }

    public void setFriendNickname(String friendNickname) {
        this.friendNickname = friendNickname;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }
}
