/*
 * Pairs a question id with a token on top of the inherited device header; both start as 0 and
 * null, and no setter checks its input.
 */
package cn.lorlevo.elephant.ai.api.request;

import android.content.Context;

public class AnswerReq extends BaseReq {

    private long questionId;
    private String token;

    public AnswerReq(Context context) {
        super(context);
    }

    public long getQuestionId() {
        return questionId;
    }

    public String getToken() {
        return token;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
