/*
 * Mutable profile holder for identity, display and account fields, with plain getters and setters
 * that do no validation, so any field the source leaves out stays null or zero.
 */
package cn.lorlevo.elephant.ai.api.response;

@SuppressWarnings("unused")
public class UserInfo {
  private String avatar;
  /**
   * birthYear is a bare int; it is 0 when never set.
   */
  private int birthYear;
  /**
   * dueTime is a raw long kept as received; no unit or conversion is applied here.
   */
  private long dueTime;
  /**
   * gender and preferredGender are free strings; no fixed set of values is checked.
   */
  private String gender;
  private String nickname;
  private String preferredGender;
  private int remainingImageCount;
  private long userId;
  /**
   * userType is a free string as well.
   */
  private String userType;

  public String getAvatar() {
    return avatar;
  }

  public int getBirthYear() {
    return birthYear;
  }

  public long getDueTime() {
    return dueTime;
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

  public int getRemainingImageCount() {
    return remainingImageCount;
  }

  public long getUserId() {
    return userId;
  }

  public String getUserType() {
    return userType;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setBirthYear(int birthYear) {
    this.birthYear = birthYear;
  }

  public void setDueTime(long dueTime) {
    this.dueTime = dueTime;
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

  public void setRemainingImageCount(int remainingImageCount) {
    this.remainingImageCount = remainingImageCount;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }
}
