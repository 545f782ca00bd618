/*
 * Holds one image chat record: ask and answer text, model, image, ext1 to ext5, message id, rating
 * flag, chat type, send status and template id, all private with no methods declared.
 */
package cn.lorlevo.elephant.ai.ui.bean;

public class ImageChat {

    private long id;

    private String ask;

    private String answer;

    private String model;

    private String image;

    private String ext1;

    private String ext2;

    private String ext3;

    private String ext4;

    private String ext5;

    private String msgId;

    private boolean evaluate;

    private int chatType;

    private int sendStat;

    private int templateId;
}
