/*
 * Pairs a GptDownHead with an ImageDownloadBody. Unlike the other message holders, its body field
 * is named text2ImageBody, so the accessors are getText2ImageBody and setText2ImageBody.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

public class ImageDownloadMessage {
    private GptDownHead head;
    private ImageDownloadBody text2ImageBody;

    public GptDownHead getHead() {
        return head;
    }

    public ImageDownloadBody getText2ImageBody() {
        return text2ImageBody;
    }

    public void setHead(GptDownHead head) {
        this.head = head;
    }

    public void setText2ImageBody(ImageDownloadBody text2ImageBody) {
        this.text2ImageBody = text2ImageBody;
    }
}
