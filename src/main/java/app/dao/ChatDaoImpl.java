/*
 * Maps the ChatDao calls onto SQL over the chat table. The constructor builds, once per database,
 * an insertion adapter and two reusable update statements. Each write binds its arguments and runs
 * inside begin, setTransactionSuccessful and end, so an exception skips the success mark and the
 * write is rolled back. Reads bind a pooled query, copy the cursor's columns into a new ChatEntity
 * or a count, and close the cursor and release the query in a finally block.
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

import cn.lorlevo.elephant.ai.room.entity.ChatEntity;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the chat table, one row per conversation partner (user_id is unique). Every
 * method blocks the calling thread, and writes run inside a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDaoImpl implements ChatDao {
  // Database that every statement, query and transaction in this class runs against.
  public final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement behind insert.
  public final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;

  // Reusable compiled statement for markAsRead; acquire hands it out and release gives it back.
  public final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  // Reusable statement for deleteByUserId, handled the same way.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public ChatDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes insert an upsert: callers read the row with findByUserId, change it and
        // insert it again. A row with the same id or the same user_id is replaced.
        return "INSERT OR REPLACE INTO `chat` (`id`,`user_id`,`latest_msg_type`,`latest_content`,`unread_count`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatEntity entity) {
        // An id of 0 is turned into NULL by nullif in the query, so an entity that was never
        // stored carries no id of its own and can replace a row only through user_id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        statement.bindLong(3, entity.getLatestMsgType());
        // A null latestContent is stored as SQL NULL, which findByUserId reads back as null rather
        // than an empty string.
        if (entity.getLatestContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLatestContent());
        }
        statement.bindLong(5, entity.getUnreadCount());
        statement.bindLong(6, entity.getUpdateTime());
      }
    };
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE chat SET unread_count = 0 WHERE user_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM chat WHERE user_id = ?";
      }
    };
  }

  // Inserts the chat row, or replaces the one this user already has.
  @Override
  public void insert(final ChatEntity chat) {
    // Refuses to run inside a suspending Room transaction, since this method opens a blocking one
    // of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatEntity.insert(chat);
      // Without this mark, endTransaction rolls the insert back; an exception from insert skips
      // it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the unread count of this user's chat to 0. No row for the user changes nothing.
  @Override
  public void markAsRead(final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
    _stmt.bindLong(1, userId);
    __db.beginTransaction();
    try {
      // The affected row count is ignored, so a user with no chat row is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement goes back for reuse even when the update
      // throws.
      __preparedStmtOfMarkAsRead.release(_stmt);
    }
  }

  // Removes only this user's chat row; friend_info and message rows are left alone, and no row for
  // the user changes nothing.
  @Override
  public void deleteByUserId(final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    _stmt.bindLong(1, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  // Returns this user's chat row, or null when there is none.
  @Override
  public ChatEntity findByUserId(final long userId) {
    final String _sql = "SELECT * FROM chat WHERE user_id = ?";
    // Pooled query with one argument slot; release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name; a missing column throws instead of reading the
      // wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLatestMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_msg_type");
      final int _cursorIndexOfLatestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_content");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final ChatEntity _result;
      // Only the first row is read; any further rows would be ignored.
      if (_cursor.moveToFirst()) {
        _result = new ChatEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setLatestMsgType(_cursor.getInt(_cursorIndexOfLatestMsgType));
        if (_cursor.isNull(_cursorIndexOfLatestContent)) {
          _result.setLatestContent(null);
        } else {
          _result.setLatestContent(_cursor.getString(_cursorIndexOfLatestContent));
        }
        _result.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sum of unread_count over all chats; 0 when the table is empty.
  @Override
  public int getTotalUnreadCount() {
    // SUM over zero rows gives NULL, which IFNULL turns into 0; rows with counts 2 and 3 give 5.
    final String _sql = "SELECT IFNULL(SUM(unread_count), 0) FROM chat";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always yields one row, so the else branch is only a
      // fallback.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns Collections.emptyList(), an immutable list with no classes; adding to it throws.
  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
