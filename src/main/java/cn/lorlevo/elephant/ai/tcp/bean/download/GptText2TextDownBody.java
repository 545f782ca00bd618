/*
 * Body of GptText2TextDownMessage, paired there with a GptDownHead. It holds the answer text, an
 * integer media type and a URL, all unset until their setters run.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

/**
 * 文本生成的消息体
 */
public class GptText2TextDownBody {
    // 回答内容
    private String answer;
    // 媒体类型
    private int mediaType;
    // 当前消息的网络地址
    private String url;

    public String getAnswer() {
        return answer;
    }

    public int getMediaType() {
        return mediaType;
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

    public void setUrl(String url) {
        this.url = url;
    }
}
