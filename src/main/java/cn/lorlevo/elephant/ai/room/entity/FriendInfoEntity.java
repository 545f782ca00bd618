/*
 * Room entity for the friend_info table, holding one profile per user: nickname, note name,
 * avatar, gender, country and a blacklist flag. The unique index on user_id keeps at most one row
 * per user, which is what lets the chat_detail view join it to chat without duplicating chats. The
 * view reads every column here except id and country, so a column renamed here must also be
 * renamed in that view's SQL.
 */
package cn.lorlevo.elephant.ai.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "friend_info", indices = {
        @Index(value = {"user_id"}, unique = true)
})
public class FriendInfoEntity implements Serializable {
    // 头像
    @ColumnInfo(name = "avatar", defaultValue = "")
    private String avatar;
    // 是否在黑名单
    @ColumnInfo(name = "blacklist", defaultValue = "false")
    private boolean blacklist;
    // 国家
    @ColumnInfo(name = "country", defaultValue = "")
    private String country;
    // 性别
    @ColumnInfo(name = "gender", defaultValue = "")
    private String gender;
    // Surrogate key that SQLite generates when 0 is inserted; the chat_detail join matches on
    // user_id, not on this id.
    @PrimaryKey(autoGenerate = true)
    private long id;
    // 好友昵称
    @ColumnInfo(name = "nickname", defaultValue = "")
    private String nickname;
    // 好友备注
    @ColumnInfo(name = "note_name", defaultValue = "")
    private String noteName;
    // 用户ID
    @ColumnInfo(name = "user_id", defaultValue = "")
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoteName() {
        return noteName;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isBlacklist() {
        return blacklist;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlacklist(boolean blacklist) {
        this.blacklist = blacklist;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
