/*
 * Declares the chat-row store ChatDaoImpl implements: lookup, upsert, read marking and delete by
 * user id, and the total unread count.
 */
package app.dao;

import androidx.room.Dao;

import cn.lorlevo.elephant.ai.room.entity.ChatEntity;

@Dao
public interface ChatDao {
    ChatEntity findByUserId(long userId);

    void insert(ChatEntity chat);

    void markAsRead(long userId);

    void deleteByUserId(long userId);

    int getTotalUnreadCount();
}
