package cn.lorlevo.elephant.ai.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * SQLite treats NULLs as distinct in a unique index, so several rows with a null msgId can
 * coexist.
 */
@Entity(tableName = "message", indices = {
        @Index(value = {"msg_id"}, unique = true)
})
public class MessageEntity implements Serializable {
    @ColumnInfo(name = "content", defaultValue = "")
    private String content;
    // The defaults here, 0 for both user ids and 1 for protocol_version and status, apply only
    // when an SQL insert omits the column; an object made with new starts with 0 in every numeric
    // field until it is set.
    @ColumnInfo(name = "from_user_id", defaultValue = "0")
    private long fromUserId;
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "msg_id", defaultValue = "")
    private String msgId;
    @ColumnInfo(name = "msg_type", defaultValue = "")
    private int msgType;
    // 协议版本号
    @ColumnInfo(name = "protocol_version", defaultValue = "1")
    private int protocolVersion;
    // 消息状态
    @ColumnInfo(name = "status", defaultValue = "1")
    private int status;
    @ColumnInfo(name = "to_user_id", defaultValue = "0")
    private long toUserId;
    @ColumnInfo(name = "update_time", defaultValue = "")
    private long updateTime;

    public String getContent() {
        return content;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public long getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public int getStatus() {
        return status;
    }

    public long getToUserId() {
        return toUserId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
