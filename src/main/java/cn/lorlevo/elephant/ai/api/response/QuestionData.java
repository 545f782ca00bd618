/*
 * Holds one page of question records, together with the current page number and the total page
 * count.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class QuestionData {

    private List<Question> questionRecord;

    /***
     * 当前页码
     */
    private int pageNO;

    /***
     * 总页数
     */
    private int totalPage;

    /**
     * Starts the record list empty, so a page whose JSON omits it reads as an empty list rather
     * than null.
     */
    public QuestionData() {
        questionRecord = new ArrayList<>();
    }

    public int getPageNO() {
        return pageNO;
    }

    public List<Question> getQuestionRecord() {
        return questionRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public void setQuestionRecord(List<Question> questionRecord) {
        this.questionRecord = questionRecord;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
