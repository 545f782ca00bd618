/*
 * Carries a payment response: a string-to-string map of pay parameters plus a final result URL, a
 * result code and a description. The constructor seeds an empty map, so getPayParams returns a
 * usable map until setPayParams replaces it. The three strings stay null until set.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AlipayData {

    private Map<String, String> payParams;
    private String finalResultUrl;
    private String resultCode;
    private String resultDesc;

    public AlipayData() {
        payParams = new HashMap<>();
    }

    public String getFinalResultUrl() {
        return finalResultUrl;
    }

    public Map<String, String> getPayParams() {
        return payParams;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setFinalResultUrl(String finalResultUrl) {
        this.finalResultUrl = finalResultUrl;
    }

    public void setPayParams(Map<String, String> payParams) {
        this.payParams = payParams;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
