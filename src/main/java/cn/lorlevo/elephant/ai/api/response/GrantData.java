/*
 * Reports the outcome of a grant request: a success flag, which stays false unless the response
 * sets it, and a feedback message for the result.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class GrantData {

    /***
     * 授予后的反馈消息
     */
    private String grantMsg;

    /***
     * 权益是否授予成功 true: 成功 false: 失败
     */
    private boolean success;

    public String getGrantMsg() {
        return grantMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setGrantMsg(String grantMsg) {
        this.grantMsg = grantMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
