/*
 * Maps FriendDao calls onto SQL over friend_info. The constructor builds one insertion adapter and
 * two reusable statements. insert, updateBlacklist and deleteByUserId bind their arguments and run
 * inside a transaction that is marked successful only after the statement returns, so a thrown
 * error rolls the write back. findByUserId binds a pooled query, copies the first row into a new
 * FriendInfoEntity and releases the cursor and query in a finally block. The blacklist flag goes
 * to the database as 1 or 0 and comes back true for any non-zero value.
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

import cn.lorlevo.elephant.ai.room.entity.FriendInfoEntity;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the friend_info table, the local copy of each chat partner's profile (user_id is
 * unique). Every method blocks the calling thread, and writes run inside a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendDaoImpl implements FriendDao {
  // Database that all statements and transactions of this class run against.
  public final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement behind insert.
  public final EntityInsertionAdapter<FriendInfoEntity> __insertionAdapterOfFriendInfoEntity;

  // Reusable compiled statement for updateBlacklist, handed out by acquire and returned by
  // release.
  public final SharedSQLiteStatement __preparedStmtOfUpdateBlacklist;

  // Reusable statement for deleteByUserId, used the same way.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public FriendDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendInfoEntity = new EntityInsertionAdapter<FriendInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes insert an upsert: a new entity for a user_id that is already stored
        // replaces the old row.
        return "INSERT OR REPLACE INTO `friend_info` (`id`,`user_id`,`nickname`,`note_name`,`avatar`,`gender`,`country`,`blacklist`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FriendInfoEntity entity) {
        // An id of 0 becomes NULL through nullif, so a new entity carries no id of its own and is
        // matched only by user_id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        // Each nullable text field is bound as SQL NULL when absent, so findByUserId returns null
        // for it rather than an empty string.
        if (entity.getNickname() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNickname());
        }
        if (entity.getNoteName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNoteName());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAvatar());
        }
        if (entity.getGender() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGender());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCountry());
        }
        // Stored as 1 for true and 0 for false; findByUserId and the chat_detail read treat any
        // non-zero value as true.
        statement.bindLong(8, entity.isBlacklist() ? 1 : 0);
      }
    };
    this.__preparedStmtOfUpdateBlacklist = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE friend_info SET blacklist = ? WHERE user_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM friend_info WHERE user_id = ?";
      }
    };
  }

  // Writes the whole profile; fields left null overwrite stored values, since the old row is
  // replaced, not merged.
  @Override
  public void insert(final FriendInfoEntity friendInfo) {
    // Refuses to run inside a suspending Room transaction, since this method starts a blocking
    // one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFriendInfoEntity.insert(friendInfo);
      // Reached only when the insert returns; otherwise endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores the blacklist flag (1 or 0) on this user's row. No row for the user changes nothing.
  @Override
  public void updateBlacklist(final long userId, final boolean blacklist) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBlacklist.acquire();
    // Slot order follows the SQL: the flag first, then the user id of the WHERE clause.
    _stmt.bindLong(1, blacklist ? 1 : 0);
    _stmt.bindLong(2, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement goes back for reuse even when the update
      // throws.
      __preparedStmtOfUpdateBlacklist.release(_stmt);
    }
  }

  // Removes this user's profile row; no such row changes nothing. Afterwards the chat_detail read
  // returns null profile fields for any chat with this user.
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

  // Returns this user's profile row, or null when none is stored.
  @Override
  public FriendInfoEntity findByUserId(final long userId) {
    final String _sql = "SELECT * FROM friend_info WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    __db.assertNotSuspendingTransaction();
    // false requests no cursor copy; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "note_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklist");
      final FriendInfoEntity _result;
      // Only the first row is read; any further rows would be ignored.
      if (_cursor.moveToFirst()) {
        _result = new FriendInfoEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setNickname(_cursor.isNull(_cursorIndexOfNickname) ? null : _cursor.getString(_cursorIndexOfNickname));
        _result.setNoteName(_cursor.isNull(_cursorIndexOfNoteName) ? null : _cursor.getString(_cursorIndexOfNoteName));
        _result.setAvatar(_cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar));
        _result.setGender(_cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender));
        // Country is read here, though the chat_detail read does not expose it.
        _result.setCountry(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry));
        _result.setBlacklist(_cursor.getInt(_cursorIndexOfBlacklist) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an immutable empty list with no classes.
  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
