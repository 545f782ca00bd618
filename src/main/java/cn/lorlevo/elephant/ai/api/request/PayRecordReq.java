/*
 * Page number, page size and token for a paged query, carried over the device header BaseReq
 * builds; both ints default to 0 and are stored unchecked, so an unset page size reads back as 0.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class PayRecordReq extends BaseReq {

    private int pageNO;
    private int pageSize;
    private String token;

    public PayRecordReq(Context context) {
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
