/*
 * Holds one page of payment records, together with the current page number and the total page
 * count.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PayRecordData {

    /***
     * 当前页码
     */
    private int pageNO;

    /***
     * 支付记录集合
     */
    private List<PayRecord> payRecord;

    /***
     * 总页数
     */
    private int totalPage;

    /**
     * Starts the record list empty, so a page whose JSON omits it reads as an empty list rather
     * than null.
     */
    public PayRecordData() {
        payRecord = new ArrayList<>();
    }

    public int getPageNO() {
        return pageNO;
    }

    public List<PayRecord> getPayRecord() {
        return payRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public void setPayRecord(List<PayRecord> payRecord) {
        this.payRecord = payRecord;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
