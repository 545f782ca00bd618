/*
 * Holds one answer record: the answer text, an int cost, an int media type, a long question
 * timestamp and a URL.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class AnswerData {

    /***
     * AI的回答
     */
    private String answer;

    private int cost;

    /**
     * A bare int code with no values defined in this class, so whatever the response sends is
     * kept, and 0 when the key is absent.
     */
    private int mediaType;

    /**
     * A long, like the other timestamps in these responses; this class fixes no unit for it.
     */
    private long questionTime;

    private String url;

    public String getAnswer() {
        return answer;
    }

    public int getCost() {
        return cost;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getQuestionTime() {
        return questionTime;
    }

    public String getUrl() {
        return url;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setQuestionTime(long questionTime) {
        this.questionTime = questionTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
