/*
 * Carries profile fields (avatar, birth year, gender, preferred gender and nickname) plus a token
 * over the inherited device header; every setter stores its argument as given, with no validation.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class UploadPersonalInfoReq extends BaseReq {

    private String avatar;
    /**
     * An int year that starts at 0, so an unset birth year cannot be told apart from an explicit
     * 0.
     */
    private int birthYear;
    /**
     * gender and preferredGender are free Strings; nothing here restricts them to a fixed set of
     * values.
     */
    private String gender;
    private String preferredGender;
    private String nickname;
    private String token;

    public UploadPersonalInfoReq(Context context) {
        super(context);
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPreferredGender() {
        return preferredGender;
    }

    public String getToken() {
        return token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPreferredGender(String preferredGender) {
        this.preferredGender = preferredGender;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
