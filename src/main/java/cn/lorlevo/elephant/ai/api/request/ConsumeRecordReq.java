/*
 * Paged request with a page number, page size and token over the inherited device header; the ints
 * start at 0 and nothing here bounds them, so callers choose the numbering base and range.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class ConsumeRecordReq extends BaseReq {

    private int pageNO;
    private int pageSize;
    private String token;

    public ConsumeRecordReq(Context context) {
        super(context);
    }

    public int getPageNO() {
        return pageNO;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getToken() {
        return token;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
