/*
 * Room entity for the chat table, with one row per conversation partner. The unique index on
 * user_id lets at most one row hold a given user id. Each row keeps the latest message's type and
 * content, an unread count and an update time. The chat_detail view reads these columns and joins
 * friend_info on user_id.
 */
package cn.lorlevo.elephant.ai.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "chat", indices = {
        @Index(value = {"user_id"}, unique = true)
})
public class ChatEntity implements Serializable {
    // Room treats an id of 0 as unset on insert, so SQLite assigns the next row id.
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "latest_content", defaultValue = "")
    private String latestContent;
    @ColumnInfo(name = "latest_msg_type", defaultValue = "")
    private int latestMsgType;
    @ColumnInfo(name = "unread_count", defaultValue = "")
    private int unreadCount;
    @ColumnInfo(name = "update_time", defaultValue = "")
    private long updateTime;
    @ColumnInfo(name = "user_id", defaultValue = "")
    private long userId;

    public long getId() {
        return id;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public int getLatestMsgType() {
        return latestMsgType;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setLatestContent(String latestContent) {
        this.latestContent = latestContent;
    }

    public void setLatestMsgType(int latestMsgType) {
        this.latestMsgType = latestMsgType;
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
