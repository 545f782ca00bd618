/*
 * Plain data holder for the body of a downloaded message: an answer string, an integer media type
 * and a URL, each read and written only through its own getter and setter.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class DownloadBody {
    private String answer;
    private int mediaType;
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
