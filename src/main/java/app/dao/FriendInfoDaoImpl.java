/*
 * Maps MessageDao calls onto SQL over the message table. The constructor builds one insertion
 * adapter and three reusable write statements. Each write binds its arguments, runs in a
 * transaction marked successful only after the statement returns, and releases the statement in a
 * finally block. The three reads share two helpers: bindConversation fills the four slots that
 * pick out the pair of users in both directions, and queryList runs the finished query and maps
 * every row to a MessageEntity. getMessages continues forward after a known id, while
 * getLatestMessages and getMessagesBefore page backward.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.lorlevo.elephant.ai.room.entity.MessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the message table (AIRoom hands it out as MessageDao). A conversation is every
 * row sent from self to friend or from friend to self. Every method blocks the calling thread, and
 * writes run inside a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendInfoDaoImpl implements MessageDao {
  // Database that all statements, queries and transactions here run against.
  public final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement behind insert.
  public final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Reusable statement for updateStatus.
  public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Reusable statement for deleteByKeyAndType; a row must match both msg_id and status.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByKeyAndType;

  // Reusable statement for deleteByConversation.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByConversation;

  public FriendInfoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE: writing an entity again with the same msg_id (for example after its send
        // result arrives) replaces the stored row.
        return "INSERT OR REPLACE INTO `message` (`id`,`protocol_version`,`msg_id`,`from_user_id`,`to_user_id`,`msg_type`,`content`,`update_time`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntity entity) {
        // An id of 0 is turned into NULL by nullif, so an unsaved message carries no id and can
        // match a stored row only through msg_id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProtocolVersion());
        // A null msgId is stored as NULL; updateStatus and deleteByKeyAndType can never reach such
        // a row, because msg_id = NULL is never true in SQL.
        if (entity.getMsgId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMsgId());
        }
        statement.bindLong(4, entity.getFromUserId());
        statement.bindLong(5, entity.getToUserId());
        statement.bindLong(6, entity.getMsgType());
        if (entity.getContent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContent());
        }
        statement.bindLong(8, entity.getUpdateTime());
        statement.bindLong(9, entity.getStatus());
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE message SET status = ? WHERE msg_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByKeyAndType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM message WHERE msg_id = ? AND status = ?";
      }
    };
    this.__preparedStmtOfDeleteByConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM message WHERE from_user_id = ? OR to_user_id = ?";
      }
    };
  }

  // Writing a message again with id 0 replaces the old row by msg_id without carrying its old id
  // over.
  @Override
  public void insert(final MessageEntity message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rows of the conversation with an id above afterId, oldest first (they are appended below the
  // newest row shown).
  @Override
  public List<MessageEntity> getMessages(final long selfUserId, final long friendUserId,
      final long afterId) {
    // Slots 1 to 4 come from bindConversation and slot 5 is afterId; with afterId 10 the result is
    // ids 11, 12 and so on, in rising order.
    final String _sql = "SELECT * FROM message WHERE ((from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?)) AND id > ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    bindConversation(_statement, selfUserId, friendUserId);
    _statement.bindLong(5, afterId);
    // queryList releases this pooled query when it is done, so it must not be used again.
    return queryList(_statement);
  }

  // The newest limit rows of the conversation, newest first.
  @Override
  public List<MessageEntity> getLatestMessages(final long selfUserId, final long friendUserId,
      final int limit) {
    // Sorted by id descending and cut by LIMIT; a limit of 0 gives an empty list, and a negative
    // limit sets no upper bound in SQLite.
    final String _sql = "SELECT * FROM message WHERE (from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?) ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    bindConversation(_statement, selfUserId, friendUserId);
    _statement.bindLong(5, limit);
    return queryList(_statement);
  }

  // Up to limit rows of the conversation with an id below beforeId, newest first.
  @Override
  public List<MessageEntity> getMessagesBefore(final long selfUserId, final long friendUserId,
      final int limit, final long beforeId) {
    // Pages backward: with beforeId 50 and limit 20, the result is up to 20 rows from id 49
    // downward. Passing the last element of a previous page, which has the smallest id, continues
    // where that page ended.
    final String _sql = "SELECT * FROM message WHERE ((from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?)) AND id < ? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    bindConversation(_statement, selfUserId, friendUserId);
    _statement.bindLong(5, beforeId);
    _statement.bindLong(6, limit);
    return queryList(_statement);
  }

  // Sets the status of the row with this msg_id; a null msgId binds NULL, which matches no row,
  // and no matching row changes nothing.
  @Override
  public void updateStatus(final String msgId, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    // Slot order follows the SQL: the status of SET first, then the msg_id of WHERE.
    _stmt.bindLong(1, status);
    if (msgId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, msgId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // Deletes the row with this msg_id if it has this status.
  @Override
  public void deleteByKeyAndType(final String msgId, final int status) {
    // A row whose status differs is left in place, and a null msgId matches nothing.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyAndType.acquire();
    if (msgId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, msgId);
    }
    _stmt.bindLong(2, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKeyAndType.release(_stmt);
    }
  }

  // Deletes every message sent to or from this user.
  @Override
  public void deleteByConversation(final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversation.acquire();
    // The same id fills both slots, so it removes messages from this user to anyone and from
    // anyone to this user; passing the self id would clear every conversation.
    _stmt.bindLong(1, userId);
    _stmt.bindLong(2, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement goes back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteByConversation.release(_stmt);
    }
  }

  // Binds slots 1 to 4 of the conversation condition: self to friend, then friend to self.
  private static void bindConversation(final RoomSQLiteQuery _statement, final long selfUserId,
      final long friendUserId) {
    _statement.bindLong(1, selfUserId);
    _statement.bindLong(2, friendUserId);
    _statement.bindLong(3, friendUserId);
    _statement.bindLong(4, selfUserId);
  }

  // Runs a fully bound query and maps each row to a new MessageEntity in cursor order. It takes
  // over the statement and releases it, so each call needs a freshly acquired query; an empty
  // result gives an empty list, never null.
  private List<MessageEntity> queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_version");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_user_id");
      final int _cursorIndexOfToUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_user_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized to the row count; element order is the ORDER BY of the caller's SQL.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageEntity _item = new MessageEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setProtocolVersion(_cursor.getInt(_cursorIndexOfProtocolVersion));
        // msg_id and content map SQL NULL to null; the other columns are read as numbers.
        _item.setMsgId(_cursor.isNull(_cursorIndexOfMsgId) ? null : _cursor.getString(_cursorIndexOfMsgId));
        _item.setFromUserId(_cursor.getLong(_cursorIndexOfFromUserId));
        _item.setToUserId(_cursor.getLong(_cursorIndexOfToUserId));
        _item.setMsgType(_cursor.getInt(_cursorIndexOfMsgType));
        _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an immutable empty list with no classes.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
