/*
 * Read-only row type for the chat_detail Room view, which pairs each row of the chat table with
 * the friend_info row that has the same user_id. Room fills instances through the implicit
 * no-argument constructor and the setters. It matches each selected column to a field by its
 * ColumnInfo name, or by the field name for id. Because friend_info has a unique index on user_id,
 * the LEFT JOIN yields at most one view row per chat row, and a chat with no friend row still
 * appears.
 */
package cn.lorlevo.elephant.ai.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.DatabaseView;

/**
 * Every column in this SELECT must keep a field whose column name matches it, and the reverse, so
 * renaming either side breaks the mapping. When no friend_info row matches, nickname, avatar,
 * note_name, gender and blacklist come back NULL, so the String fields can be null.
 */
@DatabaseView(value = "SELECT chat.id, chat.user_id, friend_info.nickname, friend_info.avatar," +
        " friend_info.note_name, friend_info.gender, friend_info.blacklist, chat.latest_msg_type," +
        " chat.latest_content, chat.unread_count, chat.update_time" +
        " FROM chat" +
        " LEFT JOIN friend_info ON chat.user_id=friend_info.user_id", viewName = "chat_detail")
public class ChatDetail {

    /**
     * Fills eight fields only: noteName and gender stay null and blacklist stays false, as if no
     * friend row had matched.
     */
    public static ChatDetail newInstance(long id, long userId, String nickname, String avatar,
                                         int latestMsgType, String latestContent, int unreadCount, long updateTime) {
        ChatDetail r = new ChatDetail();
        r.id = id;
        r.userId = userId;
        r.nickname = nickname;
        r.avatar = avatar;
        r.latestMsgType = latestMsgType;
        r.latestContent = latestContent;
        r.unreadCount = unreadCount;
        r.updateTime = updateTime;
        return r;
    }

    @ColumnInfo(name = "avatar")
    private String avatar;
    @ColumnInfo(name = "blacklist", defaultValue = "false")
    private boolean blacklist;
    @ColumnInfo(name = "gender", defaultValue = "")
    private String gender;
    /**
     * No ColumnInfo, so it maps to the column named id, which the view takes from chat.id rather
     * than from friend_info.
     */
    private long id;
    @ColumnInfo(name = "latest_content")
    private String latestContent;
    @ColumnInfo(name = "latest_msg_type")
    private int latestMsgType;
    @ColumnInfo(name = "nickname")
    private String nickname;
    @ColumnInfo(name = "note_name", defaultValue = "")
    private String noteName;
    @ColumnInfo(name = "unread_count")
    private int unreadCount;
    @ColumnInfo(name = "update_time")
    private long updateTime;
    @ColumnInfo(name = "user_id")
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public int getLatestMsgType() {
        return latestMsgType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoteName() {
        return noteName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUpdateTime() {
        return updateTime;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatestContent(String latestContent) {
        this.latestContent = latestContent;
    }

    public void setLatestMsgType(int latestMsgType) {
        this.latestMsgType = latestMsgType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
