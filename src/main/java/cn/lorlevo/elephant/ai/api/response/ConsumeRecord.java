/*
 * Holds one coin consumption entry: a long timestamp, a description, a serial number kept as a
 * string and a title.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class ConsumeRecord {

    /***
     * 消费时间
     */
    private long consumeTime;

    /***
     * 消费详细描述
     */
    private String descript;

    /***
     * 消费编号
     */
    private String serialNO;

    /***
     * 消费标题
     */
    private String title;

    public long getConsumeTime() {
        return consumeTime;
    }

    public String getDescript() {
        return descript;
    }

    /**
     * Returned as text, so any leading zeros or letters in the serial number survive unchanged.
     */
    public String getSerialNO() {
        return serialNO;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the timestamp as given; this class fixes no unit for it, and it is 0 until set.
     */
    public void setConsumeTime(long consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setSerialNO(String serialNO) {
        this.serialNO = serialNO;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
