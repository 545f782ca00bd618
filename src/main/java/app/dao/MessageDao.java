/*
 * Declares the message store FriendInfoDaoImpl implements: insert, three conversation reads by
 * self and friend ids, a status update, and deletes by msg_id or by user.
 */
package app.dao;

import androidx.room.Dao;

import cn.lorlevo.elephant.ai.room.entity.MessageEntity;

import java.util.List;

@Dao
public interface MessageDao {
    void insert(MessageEntity message);

    List<MessageEntity> getMessages(long selfUserId, long friendUserId, long afterId);

    List<MessageEntity> getLatestMessages(long selfUserId, long friendUserId, int limit);

    List<MessageEntity> getMessagesBefore(long selfUserId, long friendUserId, int limit, long beforeId);

    void updateStatus(String msgId, int status);

    void deleteByKeyAndType(String msgId, int status);

    void deleteByConversation(long userId);
}
