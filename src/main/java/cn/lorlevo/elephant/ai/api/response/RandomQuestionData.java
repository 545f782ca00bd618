/*
 * Mutable holder for one question record: question text, answer, url, an int mediaType and two
 * long values, exposed through plain getters and setters with no checks, so any field never set
 * stays null or zero.
 */
package cn.lorlevo.elephant.ai.api.response;

@SuppressWarnings("unused")
public class RandomQuestionData {
  private String answer;
  private int mediaType;
  private String question;
  private long questionId;
  /**
   * Stored as a raw long; this class applies no unit or time-zone conversion.
   */
  private long questionTime;
  private String url;

  public String getAnswer() {
    return answer;
  }

  public int getMediaType() {
    return mediaType;
  }

  public String getQuestion() {
    return question;
  }

  public long getQuestionId() {
    return questionId;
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

  public void setMediaType(int mediaType) {
    this.mediaType = mediaType;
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

  public void setUrl(String url) {
    this.url = url;
  }
}
