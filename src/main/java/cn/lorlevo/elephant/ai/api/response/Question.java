/*
 * Holds one past question: the int cost charged, the question text, a long question id and a long
 * timestamp.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class Question {

    /***
     * 消耗的货币数量
     */
    private int cost;

    /***
     * 用户输入的问题
     */
    private String question;

    /***
     * 问答ID
     */
    private long questionId;

    /***
     * 用户问题的时间戳
     */
    private long questionTime;

    /**
     * The amount of currency charged, returned as stored; it is 0 when the key is absent.
     */
    public int getCost() {
        return cost;
    }

    public String getQuestion() {
        return question;
    }

    public long getQuestionId() {
        return questionId;
    }

    /**
     * A long timestamp, the same type as AnswerData's questionTime; it stays 0 when absent.
     */
    public long getQuestionTime() {
        return questionTime;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setQuestionTime(long questionTime) {
        this.questionTime = questionTime;
    }
}
