/*
 * Holds one drifting bottle message: its id, the sender's id, avatar, nickname and gender, the
 * content, a country string and a send time. It is Parcelable so it can pass between Android
 * components. writeToParcel and the Parcel constructor handle all eight fields in the same order,
 * with three longs and five strings interleaved. CREATOR rebuilds instances from that stream.
 */
package cn.lorlevo.elephant.ai.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class DriftingBottle implements Parcelable {

    /**
     * Framework entry point for rebuilding. createFromParcel defers to the Parcel constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DriftingBottle> CREATOR = new Creator<DriftingBottle>() {
        @Override
        public DriftingBottle createFromParcel(Parcel in) {
            return new DriftingBottle(in);
        }

        @Override
        public DriftingBottle[] newArray(int size) {
            return new DriftingBottle[size];
        }
    };
    /***
     * 瓶子ID
     */
    private long driftingBottleId;
    /***
     * 发送者的用户ID
     */
    private long senderUserId;
    private String senderAvatar;
    private String senderNickname;
    private String senderGender;
    /***
     * 详细内容
     */
    private String content;
    private String country;
    private long sendTime;

    /**
     * Leaves every field at its default (0 for the ids and time, null for the strings) for callers
     * that fill it through the setters.
     */
    public DriftingBottle() {
    }

    /**
     * Reads in write order: two longs, then five strings, then the last long. Moving sendTime
     * ahead of the strings in only one of the two methods would make the reader take string bytes
     * as a long.
     */
    public DriftingBottle(Parcel in) {
        driftingBottleId = in.readLong();
        senderUserId = in.readLong();
        senderAvatar = in.readString();
        senderNickname = in.readString();
        senderGender = in.readString();
        content = in.readString();
        country = in.readString();
        sendTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(driftingBottleId);
        dest.writeLong(senderUserId);
        dest.writeString(senderAvatar);
        dest.writeString(senderNickname);
        dest.writeString(senderGender);
        dest.writeString(content);
        dest.writeString(country);
        dest.writeLong(sendTime);
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public long getDriftingBottleId() {
        return driftingBottleId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getSenderGender() {
        return senderGender;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public long getSenderUserId() {
        return senderUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDriftingBottleId(long driftingBottleId) {
        this.driftingBottleId = driftingBottleId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setSenderGender(String senderGender) {
        this.senderGender = senderGender;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public void setSenderUserId(long senderUserId) {
        this.senderUserId = senderUserId;
    }
}
