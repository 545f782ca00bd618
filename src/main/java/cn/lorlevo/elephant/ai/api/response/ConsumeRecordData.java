/*
 * Holds one page of coin consumption records, together with the current page number and the total
 * page count.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ConsumeRecordData {

    /**
     * Initialized empty by the constructor, so a page whose JSON lacks this key reads as an empty
     * list rather than null.
     */
    private List<ConsumeRecord> coinConsume;

    /***
     * 当前页码
     */
    private int pageNO;

    /***
     * 总页数
     */
    private int totalPage;

    public ConsumeRecordData() {
        coinConsume = new ArrayList<>();
    }

    public List<ConsumeRecord> getCoinConsume() {
        return coinConsume;
    }

    public int getPageNO() {
        return pageNO;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCoinConsume(List<ConsumeRecord> coinConsume) {
        this.coinConsume = coinConsume;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
