/*
 * Declares the one read ChatDetailDaoImpl implements over the chat_detail view.
 */
package app.dao;

import androidx.room.Dao;

import cn.lorlevo.elephant.ai.room.entity.ChatDetail;

import java.util.List;

@Dao
public interface ChatDetailDao {
    List<ChatDetail> getAllChatDetails();
}
