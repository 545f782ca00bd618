/*
 * Body of ImageDownloadMessage describing a generated image: its URL, a description and how many
 * more images can be generated.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

/**
 * remainingImageCount is a plain int with no bounds check, so a new object reports 0 until it is
 * set.
 */
public class ImageDownloadBody {
    // 图片描述
    private String imageDesc;
    // 剩余可生成图片的张数
    private int remainingImageCount;
    private String url;

    public String getImageDesc() {
        return imageDesc;
    }

    public int getRemainingImageCount() {
        return remainingImageCount;
    }

    public String getUrl() {
        return url;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public void setRemainingImageCount(int remainingImageCount) {
        this.remainingImageCount = remainingImageCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
