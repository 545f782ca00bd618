/*
 * Runs one query over chat_detail and turns each row into a ChatDetail. The method binds nothing,
 * walks the cursor from the first row to the last, copies each column through an index found by
 * name, and closes the cursor and releases the pooled query in a finally block. An empty result
 * gives an empty list, never null.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import cn.lorlevo.elephant.ai.room.entity.ChatDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the chat_detail view: each chat joined with its partner's friend_info row. The friend
 * columns are null for a chat whose partner has no friend_info row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDetailDaoImpl implements ChatDetailDao {
  // Database the query runs against; the constructor only stores it.
  public final RoomDatabase __db;

  public ChatDetailDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // Every chat, the most recently updated first.
  @Override
  public List<ChatDetail> getAllChatDetails() {
    final String _sql = "SELECT * FROM chat_detail ORDER BY update_time DESC";
    // Zero argument slots, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are found by column name once, so the order of columns in the view does not
      // matter; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfNoteName = CursorUtil.getColumnIndexOrThrow(_cursor, "note_name");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklist");
      final int _cursorIndexOfLatestMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_msg_type");
      final int _cursorIndexOfLatestContent = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_content");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // Sized to the row count up front; the list is empty when there are no chats.
      final List<ChatDetail> _result = new ArrayList<ChatDetail>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in the ORDER
      // BY order.
      while (_cursor.moveToNext()) {
        final ChatDetail _item = new ChatDetail();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        // Nickname, avatar, note_name and gender map SQL NULL to null, which is what a chat
        // without a friend row gives.
        _item.setNickname(_cursor.isNull(_cursorIndexOfNickname) ? null : _cursor.getString(_cursorIndexOfNickname));
        _item.setAvatar(_cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar));
        _item.setNoteName(_cursor.isNull(_cursorIndexOfNoteName) ? null : _cursor.getString(_cursorIndexOfNoteName));
        _item.setGender(_cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender));
        // A missing friend row gives NULL, which reads as 0 and so as false.
        _item.setBlacklist(_cursor.getInt(_cursorIndexOfBlacklist) != 0);
        _item.setLatestMsgType(_cursor.getInt(_cursorIndexOfLatestMsgType));
        _item.setLatestContent(_cursor.isNull(_cursorIndexOfLatestContent) ? null : _cursor.getString(_cursorIndexOfLatestContent));
        _item.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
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
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
