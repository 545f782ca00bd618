/*
 * Describes one ad placement as a plain bean: id, source, name and type as strings, plus integer
 * counters and intervals and an open flag. Values arrive only through the setters or reflective
 * JSON binding. Nothing here checks them, so counters may be zero or negative exactly as received.
 * @Keep keeps the field names that such binding matches against JSON keys.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class AdSpace {

    /***
     * 广告ID
     */
    private String adId;

    /***
     * 广告源
     */
    private String adSource;

    /***
     * 广告位名称
     */
    private String adSpaceName;

    /***
     * 广告类别
     */
    private String adType;

    /**
     * Like every int field here, this stays 0 when the key is missing, since a primitive has no
     * null state to mark absence.
     */
    private int countInterval;

    private int leastOpenTimes;

    /***
     * 最大次数
     */
    private int maxTimes;

    /**
     * A primitive boolean, so a placement whose JSON omits this key reads as not open through
     * isOpen.
     */
    private boolean open;

    private int timeInterval;

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdSpaceName() {
        return adSpaceName;
    }

    public String getAdType() {
        return adType;
    }

    public int getCountInterval() {
        return countInterval;
    }

    public int getLeastOpenTimes() {
        return leastOpenTimes;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdSpaceName(String adSpaceName) {
        this.adSpaceName = adSpaceName;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCountInterval(int countInterval) {
        this.countInterval = countInterval;
    }

    public void setLeastOpenTimes(int leastOpenTimes) {
        this.leastOpenTimes = leastOpenTimes;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
