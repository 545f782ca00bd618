/*
 * Wraps a DriftingBottle object from the response package together with a token over the inherited
 * header; the setter stores the reference passed in, so later changes to that bottle show through
 * this request.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

import cn.lorlevo.elephant.ai.api.response.DriftingBottle;

public class ThrowOneReq extends BaseReq {

    private DriftingBottle driftingBottle;
    private String token;

    public ThrowOneReq(Context context) {
        super(context);
    }

    public DriftingBottle getDriftingBottle() {
        return driftingBottle;
    }

    public String getToken() {
        return token;
    }

    public void setDriftingBottle(DriftingBottle driftingBottle) {
        this.driftingBottle = driftingBottle;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
