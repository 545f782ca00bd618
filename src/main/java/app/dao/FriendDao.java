/*
 * Declares the profile store FriendDaoImpl implements: lookup, blacklist update and delete by user
 * id, and insert.
 */
package app.dao;

import androidx.room.Dao;

import cn.lorlevo.elephant.ai.room.entity.FriendInfoEntity;

@Dao
public interface FriendDao {
    FriendInfoEntity findByUserId(long userId);

    void insert(FriendInfoEntity friendInfo);

    void updateBlacklist(long userId, boolean blacklist);

    void deleteByUserId(long userId);
}
