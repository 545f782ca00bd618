/*
 * Refers to one drifting bottle by long driftingBottleId, with a token, over the inherited device
 * header; the id is 0 until setDriftingBottleId runs, and nothing here rejects that.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class ThrowBackReq extends BaseReq {

    private long driftingBottleId;
    private String token;

    public ThrowBackReq(Context context) {
        super(context);
    }

    public long getDriftingBottleId() {
        return driftingBottleId;
    }

    public String getToken() {
        return token;
    }

    public void setDriftingBottleId(long driftingBottleId) {
        this.driftingBottleId = driftingBottleId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
