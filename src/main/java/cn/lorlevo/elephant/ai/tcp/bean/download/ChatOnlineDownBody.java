/*
 * Body of ChatOnlineDownMessage, carrying OfflineMessage groups together with a maximum message id
 * held as a string.
 */
package cn.lorlevo.elephant.ai.tcp.bean.download;

import java.util.ArrayList;
import java.util.List;

/**
 * offlineMessages starts as an empty ArrayList, so the getter returns an empty list rather than
 * null unless setOfflineMessages(null) is called.
 */
public class ChatOnlineDownBody {
    // 离线消息中最大的msg_id
    private String maxMsgId;
    // 离线消息列表
    private List<OfflineMessage> offlineMessages = new ArrayList<>();

    public String getMaxMsgId() {
        return maxMsgId;
    }

    public List<OfflineMessage> getOfflineMessages() {
        return offlineMessages;
    }

    public void setMaxMsgId(String maxMsgId) {
        this.maxMsgId = maxMsgId;
    }

    public void setOfflineMessages(List<OfflineMessage> offlineMessages) {
        this.offlineMessages = offlineMessages;
    }
}
