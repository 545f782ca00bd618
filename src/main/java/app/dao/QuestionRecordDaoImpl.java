/*
 * Stores and reads rows of the question_record SQLite table through Room and copies them to and
 * from QuestionRecordEntity objects. The constructor builds the shared pieces once: an
 * insert-or-replace adapter, an update-by-id adapter and three reusable DELETE statements, all
 * tied to the one RoomDatabase kept in __db. Write methods run their statement inside a database
 * transaction that commits only if no exception is thrown. Read methods bind their arguments to a
 * pooled RoomSQLiteQuery, walk the cursor, fill one entity per row column by column, and close the
 * cursor and return the query to its pool in a finally block. Paged reads sort by update_time,
 * while the "latest" and "limit" reads sort by id.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements QuestionRecordDao against one RoomDatabase. Every field is final and set in the
 * constructor, so the set of SQL statements this class can run is fixed once an instance exists.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionRecordDaoImpl implements QuestionRecordDao {
  // The database that every adapter, shared statement and query in this class runs against. Its
  // transaction calls set the commit or rollback boundaries for the write methods.
  public final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE statement once and binds an entity's 24 fields to it. insert()
  // is its only caller in this class.
  public final EntityInsertionAdapter<QuestionRecordEntity> __insertionAdapterOfQuestionRecordEntity;

  // Holds the UPDATE OR ABORT statement keyed on id. update() calls its handle method inside a
  // transaction.
  public final EntityDeletionOrUpdateAdapter<QuestionRecordEntity> __updateAdapterOfQuestionRecordEntity;

  // Reusable DELETE for rows whose version is '3.5' or '4'. deleteLegacyVersions() acquires it and
  // releases it after the transaction ends.
  public final SharedSQLiteStatement __preparedStmtOfDeleteLegacyVersions;

  // Reusable DELETE with no WHERE clause, so running it would empty the whole question_record
  // table.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllVersions;

  // Reusable DELETE for rows whose version is 'dall-e-3'. deleteDallE3Versions() acquires and
  // releases it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteDallE3;

  // Builds the adapters and shared statements against the given database. Each one compiles its
  // SQL lazily on first use, so building them here does not touch the database yet.
  public QuestionRecordDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the bind positions below must stay in the same order.
    // Adding a column means adding a placeholder and shifting every later index by one.
    this.__insertionAdapterOfQuestionRecordEntity = new EntityInsertionAdapter<QuestionRecordEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database assigns the key. For example, id
        // 0 is inserted as NULL and gets a fresh key, while id 42 is inserted as 42. OR REPLACE
        // then deletes any existing row that clashes on a unique constraint and writes this one in
        // its place, so re-inserting id 42 overwrites the old row instead of failing.
        return "INSERT OR REPLACE INTO `question_record` (`id`,`session_id`,`msg_id`,`msg_type`,`version`,`lang`,`template_id`,`template_name`,`question_media_type`,`question`,`question_url`,`support_context`,`update_time`,`media_type`,`answer`,`url`,`ext_1`,`ext_2`,`ext_3`,`ext_4`,`ext_5`,`ext_6`,`ext_7`,`ext_8`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 24 placeholders from the entity. Reference-typed fields get bindNull when null
      // because bindString rejects a null value. Primitive fields are bound directly.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final QuestionRecordEntity entity) {
        // Position 1 feeds the nullif(?, 0) above. An entity that was never given an id carries 0
        // here and so produces a new row rather than a replacement.
        statement.bindLong(1, entity.getId());
        // Nullable strings follow one pattern from here to ext_8: a null field is stored as SQL
        // NULL, and any other value is stored as text.
        if (entity.getSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSessionId());
        }
        if (entity.getMsgId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMsgId());
        }
        // msg_type is a primitive int, so it cannot be null and is widened to long for bindLong.
        statement.bindLong(4, entity.getMsgType());
        if (entity.getVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVersion());
        }
        if (entity.getLang() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLang());
        }
        // template_id is a primitive int too. An entity that never set it is written as 0, not
        // NULL.
        statement.bindLong(7, entity.getTemplateId());
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        // question_media_type is bound as a plain integer with no null case.
        statement.bindLong(9, entity.getQuestionMediaType());
        if (entity.getQuestion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getQuestion());
        }
        if (entity.getQuestionUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getQuestionUrl());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The read methods turn
        // any nonzero value back into true.
        final int _tmp = entity.isSupportContext() ? 1 : 0;
        statement.bindLong(12, _tmp);
        // update_time is a long written as-is. The paged queries sort on this column, so the value
        // stored here decides page order.
        statement.bindLong(13, entity.getUpdateTime());
        // media_type is an int with no null case, like msg_type.
        statement.bindLong(14, entity.getMediaType());
        if (entity.getAnswer() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getAnswer());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUrl());
        }
        // ext_1 through ext_8 are all nullable text columns bound to positions 17 to 24. The last
        // of them must land on 24 to match the 24 placeholders.
        if (entity.getExt1() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExt1());
        }
        if (entity.getExt2() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getExt2());
        }
        if (entity.getExt3() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getExt3());
        }
        if (entity.getExt4() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getExt4());
        }
        if (entity.getExt5() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getExt5());
        }
        if (entity.getExt6() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getExt6());
        }
        if (entity.getExt7() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExt7());
        }
        if (entity.getExt8() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getExt8());
        }
      }
    };
    // Update counterpart of the insertion adapter. It binds the same 24 SET values and then the id
    // once more for the WHERE clause.
    this.__updateAdapterOfQuestionRecordEntity = new EntityDeletionOrUpdateAdapter<QuestionRecordEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation roll back this statement and throw, instead of
        // replacing rows. If no row has the entity's id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `question_record` SET `id` = ?,`session_id` = ?,`msg_id` = ?,`msg_type` = ?,`version` = ?,`lang` = ?,`template_id` = ?,`template_name` = ?,`question_media_type` = ?,`question` = ?,`question_url` = ?,`support_context` = ?,`update_time` = ?,`media_type` = ?,`answer` = ?,`url` = ?,`ext_1` = ?,`ext_2` = ?,`ext_3` = ?,`ext_4` = ?,`ext_5` = ?,`ext_6` = ?,`ext_7` = ?,`ext_8` = ? WHERE `id` = ?";
      }

      // Positions 1 to 24 mirror the insert binding exactly, so a change to one bind method has to
      // be repeated in the other.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final QuestionRecordEntity entity) {
        // Writing id back into itself leaves the key unchanged, because the same getId() value is
        // bound again at 25 for the WHERE match.
        statement.bindLong(1, entity.getId());
        if (entity.getSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSessionId());
        }
        if (entity.getMsgId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMsgId());
        }
        statement.bindLong(4, entity.getMsgType());
        if (entity.getVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVersion());
        }
        if (entity.getLang() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLang());
        }
        statement.bindLong(7, entity.getTemplateId());
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        statement.bindLong(9, entity.getQuestionMediaType());
        if (entity.getQuestion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getQuestion());
        }
        if (entity.getQuestionUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getQuestionUrl());
        }
        // Same 1/0 encoding as the insert path, so both write paths store the flag identically.
        final int _tmp = entity.isSupportContext() ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindLong(13, entity.getUpdateTime());
        statement.bindLong(14, entity.getMediaType());
        if (entity.getAnswer() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getAnswer());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUrl());
        }
        if (entity.getExt1() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExt1());
        }
        if (entity.getExt2() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getExt2());
        }
        if (entity.getExt3() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getExt3());
        }
        if (entity.getExt4() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getExt4());
        }
        if (entity.getExt5() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getExt5());
        }
        if (entity.getExt6() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getExt6());
        }
        if (entity.getExt7() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExt7());
        }
        if (entity.getExt8() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getExt8());
        }
        // Position 25 is the WHERE id = ? placeholder. It picks the row to change. With id 7, only
        // the row whose key is 7 is rewritten.
        statement.bindLong(25, entity.getId());
      }
    };
    // SharedSQLiteStatement keeps one compiled statement for reuse. If it is already in use when
    // acquire is called, acquire hands out a separate one.
    this.__preparedStmtOfDeleteLegacyVersions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The two equality tests are joined by OR, so a row matches if its version is either '3.5'
        // or '4'. The test is case-sensitive text equality.
        final String _query = "DELETE FROM question_record WHERE version='3.5' OR version='4'";
        return _query;
      }
    };
    // No WHERE clause, so executing this statement removes every row in the table.
    this.__preparedStmtOfDeleteAllVersions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM question_record";
        return _query;
      }
    };
    // Matches the single version value 'dall-e-3' exactly.
    this.__preparedStmtOfDeleteDallE3 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM question_record WHERE version='dall-e-3'";
        return _query;
      }
    };
  }

  // Writes one record inside its own transaction. With id 0 it adds a new row, and with an
  // existing id it replaces that row through INSERT OR REPLACE.
  @Override
  public void insert(final QuestionRecordEntity record) {
    // Room throws here if a blocking DAO call is made from inside a coroutine-based transaction.
    // This keeps the blocking call from running on a connection that transaction holds.
    __db.assertNotSuspendingTransaction();
    // Begins the transaction. Room's endTransaction is also where table observers learn of the
    // change once the outermost transaction closes.
    __db.beginTransaction();
    try {
      // Binds the entity through the adapter's cached statement and executes it.
      __insertionAdapterOfQuestionRecordEntity.insert(record);
      // Marks the work to be committed. If insert throws first, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is never left open on this connection.
      __db.endTransaction();
    }
  }

  // Returns one page of rows whose version is '3.5' or '4', newest update_time first. With limit
  // 20 and offset 40, the 40 newest matches are skipped and up to the next 20 are returned.
  @Override
  public List<QuestionRecordEntity> findLegacyVersionsPage(final int limit, final int offset) {
    // LIMIT and OFFSET are applied after the ORDER BY sort. In SQLite a negative limit means no
    // upper bound, so limit -1 returns every match from the offset on, and limit 0 returns an
    // empty list.
    final String _sql = "SELECT * FROM question_record WHERE version='3.5' OR version='4' order by update_time DESC LIMIT ? OFFSET ?";
    // Takes a pooled query with room for 2 arguments. It must be handed back with release() in the
    // finally block below so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders are numbered from 1. Here 1 is LIMIT and 2 is OFFSET, matching their order in
    // the SQL text.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // The coroutine-transaction check runs before the query executes, after the arguments are
    // bound.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
      final int _cursorIndexOfQuestionMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "question_media_type");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "question_url");
      final int _cursorIndexOfSupportContext = CursorUtil.getColumnIndexOrThrow(_cursor, "support_context");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_4");
      final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_5");
      final int _cursorIndexOfExt6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_6");
      final int _cursorIndexOfExt7 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_7");
      final int _cursorIndexOfExt8 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_8");
      // The list is sized to the row count in advance. An empty result gives an empty list, never
      // null.
      final List<QuestionRecordEntity> _result = new ArrayList<QuestionRecordEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so each loop turn reads exactly one row, and no
      // rows means no turns.
      while(_cursor.moveToNext()) {
        final QuestionRecordEntity _item;
        _item = new QuestionRecordEntity();
        final long _tmpId;
        // The key is read as a long, matching how insert binds it.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        // Each nullable text column is checked with isNull before getString, so SQL NULL becomes a
        // Java null field rather than text.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final int _tmpMsgType;
        // msg_type is read with getInt and has no null check, matching the primitive int field it
        // fills.
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        _item.setLang(_tmpLang);
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final int _tmpQuestionMediaType;
        _tmpQuestionMediaType = _cursor.getInt(_cursorIndexOfQuestionMediaType);
        _item.setQuestionMediaType(_tmpQuestionMediaType);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionUrl;
        if (_cursor.isNull(_cursorIndexOfQuestionUrl)) {
          _tmpQuestionUrl = null;
        } else {
          _tmpQuestionUrl = _cursor.getString(_cursorIndexOfQuestionUrl);
        }
        _item.setQuestionUrl(_tmpQuestionUrl);
        final boolean _tmpSupportContext;
        final int _tmp;
        // support_context is read as an int and turned into a boolean below.
        _tmp = _cursor.getInt(_cursorIndexOfSupportContext);
        // Any nonzero value counts as true. So a stored 1, or a stored 2, reads back as true, and
        // only 0 reads as false.
        _tmpSupportContext = _tmp != 0;
        _item.setSupportContext(_tmpSupportContext);
        final long _tmpUpdateTime;
        // update_time is read as a long, the same column that sets this page's order.
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item.setMediaType(_tmpMediaType);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        // ext_1 to ext_8 use the same null-aware read and land in the matching ext setters.
        final String _tmpExt1;
        if (_cursor.isNull(_cursorIndexOfExt1)) {
          _tmpExt1 = null;
        } else {
          _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        }
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        if (_cursor.isNull(_cursorIndexOfExt2)) {
          _tmpExt2 = null;
        } else {
          _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        }
        _item.setExt2(_tmpExt2);
        final String _tmpExt3;
        if (_cursor.isNull(_cursorIndexOfExt3)) {
          _tmpExt3 = null;
        } else {
          _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        }
        _item.setExt3(_tmpExt3);
        final String _tmpExt4;
        if (_cursor.isNull(_cursorIndexOfExt4)) {
          _tmpExt4 = null;
        } else {
          _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
        }
        _item.setExt4(_tmpExt4);
        final String _tmpExt5;
        if (_cursor.isNull(_cursorIndexOfExt5)) {
          _tmpExt5 = null;
        } else {
          _tmpExt5 = _cursor.getString(_cursorIndexOfExt5);
        }
        _item.setExt5(_tmpExt5);
        final String _tmpExt6;
        if (_cursor.isNull(_cursorIndexOfExt6)) {
          _tmpExt6 = null;
        } else {
          _tmpExt6 = _cursor.getString(_cursorIndexOfExt6);
        }
        _item.setExt6(_tmpExt6);
        final String _tmpExt7;
        if (_cursor.isNull(_cursorIndexOfExt7)) {
          _tmpExt7 = null;
        } else {
          _tmpExt7 = _cursor.getString(_cursorIndexOfExt7);
        }
        _item.setExt7(_tmpExt7);
        final String _tmpExt8;
        if (_cursor.isNull(_cursorIndexOfExt8)) {
          _tmpExt8 = null;
        } else {
          _tmpExt8 = _cursor.getString(_cursorIndexOfExt8);
        }
        _item.setExt8(_tmpExt8);
        // Rows are added in cursor order, so the list keeps the update_time DESC order from the
        // SQL.
        _result.add(_item);
      }
      // The return happens inside try, so the finally block still closes the cursor and releases
      // the query before the caller gets the list.
      return _result;
    } finally {
      // The cursor is closed first, then the query is released. A cursor left open would hold its
      // database window until garbage collection.
      _cursor.close();
      // Returns the bound query to Room's pool. It must not be used after this line.
      _statement.release();
    }
  }

  // Pages through rows whose version is 'dall-e-3', newest update_time first. It uses the same
  // limit and offset rules and the same row mapping as findLegacyVersionsPage.
  @Override
  public List<QuestionRecordEntity> findDallE3Page(final int limit, final int offset) {
    // Only the version filter differs from the legacy page query. With limit 10 and offset 0 it
    // returns up to the 10 most recently updated matching rows.
    final String _sql = "SELECT * FROM question_record WHERE version='dall-e-3' order by update_time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The query runs only after both placeholders are bound and the transaction check has passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
      final int _cursorIndexOfQuestionMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "question_media_type");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "question_url");
      final int _cursorIndexOfSupportContext = CursorUtil.getColumnIndexOrThrow(_cursor, "support_context");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_4");
      final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_5");
      final int _cursorIndexOfExt6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_6");
      final int _cursorIndexOfExt7 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_7");
      final int _cursorIndexOfExt8 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_8");
      // No matches give an empty list, which callers can use to tell that paging has reached the
      // end.
      final List<QuestionRecordEntity> _result = new ArrayList<QuestionRecordEntity>(_cursor.getCount());
      // Each matching row becomes a new QuestionRecordEntity, filled one column at a time.
      while(_cursor.moveToNext()) {
        final QuestionRecordEntity _item;
        _item = new QuestionRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        _item.setLang(_tmpLang);
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final int _tmpQuestionMediaType;
        _tmpQuestionMediaType = _cursor.getInt(_cursorIndexOfQuestionMediaType);
        _item.setQuestionMediaType(_tmpQuestionMediaType);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionUrl;
        if (_cursor.isNull(_cursorIndexOfQuestionUrl)) {
          _tmpQuestionUrl = null;
        } else {
          _tmpQuestionUrl = _cursor.getString(_cursorIndexOfQuestionUrl);
        }
        _item.setQuestionUrl(_tmpQuestionUrl);
        final boolean _tmpSupportContext;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSupportContext);
        // The same nonzero-is-true rule applies here as in the other readers.
        _tmpSupportContext = _tmp != 0;
        _item.setSupportContext(_tmpSupportContext);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item.setMediaType(_tmpMediaType);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpExt1;
        if (_cursor.isNull(_cursorIndexOfExt1)) {
          _tmpExt1 = null;
        } else {
          _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        }
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        if (_cursor.isNull(_cursorIndexOfExt2)) {
          _tmpExt2 = null;
        } else {
          _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        }
        _item.setExt2(_tmpExt2);
        final String _tmpExt3;
        if (_cursor.isNull(_cursorIndexOfExt3)) {
          _tmpExt3 = null;
        } else {
          _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        }
        _item.setExt3(_tmpExt3);
        final String _tmpExt4;
        if (_cursor.isNull(_cursorIndexOfExt4)) {
          _tmpExt4 = null;
        } else {
          _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
        }
        _item.setExt4(_tmpExt4);
        final String _tmpExt5;
        if (_cursor.isNull(_cursorIndexOfExt5)) {
          _tmpExt5 = null;
        } else {
          _tmpExt5 = _cursor.getString(_cursorIndexOfExt5);
        }
        _item.setExt5(_tmpExt5);
        final String _tmpExt6;
        if (_cursor.isNull(_cursorIndexOfExt6)) {
          _tmpExt6 = null;
        } else {
          _tmpExt6 = _cursor.getString(_cursorIndexOfExt6);
        }
        _item.setExt6(_tmpExt6);
        final String _tmpExt7;
        if (_cursor.isNull(_cursorIndexOfExt7)) {
          _tmpExt7 = null;
        } else {
          _tmpExt7 = _cursor.getString(_cursorIndexOfExt7);
        }
        _item.setExt7(_tmpExt7);
        final String _tmpExt8;
        if (_cursor.isNull(_cursorIndexOfExt8)) {
          _tmpExt8 = null;
        } else {
          _tmpExt8 = _cursor.getString(_cursorIndexOfExt8);
        }
        _item.setExt8(_tmpExt8);
        _result.add(_item);
      }
      // The list keeps the SQL's update_time DESC order.
      return _result;
    } finally {
      // The cleanup order matches the other readers: close the cursor, then release the pooled
      // query.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists each distinct non-null template_name among rows whose version is '3.5' or '4', sorted by
  // name.
  @Override
  public List<String> findDistinctTemplateNames() {
    // The parentheses matter. Without them AND binds tighter than OR, so a row with version '3.5'
    // and a NULL template_name would pass the filter. ORDER BY template_name sorts by SQLite's
    // default binary collation, so 'B' comes before 'a'.
    final String _sql = "SELECT DISTINCT template_name FROM question_record WHERE (version='3.5' OR version='4') AND template_name IS NOT NULL ORDER BY template_name";
    // No placeholders, so the pooled query is acquired with 0 arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Duplicates are already removed by DISTINCT. If three rows share the name "x", it appears
      // once.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The result has one column, so it is read by position 0 instead of a name lookup.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        // Names are added in the SQL's sorted order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a page of rows with the given template_name, in any version, newest update_time first.
  @Override
  public List<QuestionRecordEntity> findByTemplateNamePage(final String templateName,
      final int limit, final int offset) {
    // Three placeholders: template name, then LIMIT, then OFFSET. The bind indexes below follow
    // that order.
    final String _sql = "SELECT * FROM question_record WHERE template_name = ? order by update_time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null name binds SQL NULL. Because template_name = NULL is never true in SQL, a null
    // argument gives an empty list rather than the rows whose name is NULL.
    if (templateName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateName);
    }
    _argIndex = 2;
    // Limit and offset follow the same rules as the other paged reads. For example, limit 15 and
    // offset 15 gives the second page of 15.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Three arguments are bound by this point, matching the acquire(_sql, 3) above.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
      final int _cursorIndexOfQuestionMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "question_media_type");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "question_url");
      final int _cursorIndexOfSupportContext = CursorUtil.getColumnIndexOrThrow(_cursor, "support_context");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_4");
      final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_5");
      final int _cursorIndexOfExt6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_6");
      final int _cursorIndexOfExt7 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_7");
      final int _cursorIndexOfExt8 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_8");
      // The list is sized to the cursor's row count before mapping starts.
      final List<QuestionRecordEntity> _result = new ArrayList<QuestionRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionRecordEntity _item;
        _item = new QuestionRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        _item.setLang(_tmpLang);
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final int _tmpQuestionMediaType;
        _tmpQuestionMediaType = _cursor.getInt(_cursorIndexOfQuestionMediaType);
        _item.setQuestionMediaType(_tmpQuestionMediaType);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionUrl;
        if (_cursor.isNull(_cursorIndexOfQuestionUrl)) {
          _tmpQuestionUrl = null;
        } else {
          _tmpQuestionUrl = _cursor.getString(_cursorIndexOfQuestionUrl);
        }
        _item.setQuestionUrl(_tmpQuestionUrl);
        final boolean _tmpSupportContext;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSupportContext);
        // A stored support_context of 0 gives false, and anything else gives true.
        _tmpSupportContext = _tmp != 0;
        _item.setSupportContext(_tmpSupportContext);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item.setMediaType(_tmpMediaType);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpExt1;
        if (_cursor.isNull(_cursorIndexOfExt1)) {
          _tmpExt1 = null;
        } else {
          _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        }
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        if (_cursor.isNull(_cursorIndexOfExt2)) {
          _tmpExt2 = null;
        } else {
          _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        }
        _item.setExt2(_tmpExt2);
        final String _tmpExt3;
        if (_cursor.isNull(_cursorIndexOfExt3)) {
          _tmpExt3 = null;
        } else {
          _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        }
        _item.setExt3(_tmpExt3);
        final String _tmpExt4;
        if (_cursor.isNull(_cursorIndexOfExt4)) {
          _tmpExt4 = null;
        } else {
          _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
        }
        _item.setExt4(_tmpExt4);
        final String _tmpExt5;
        if (_cursor.isNull(_cursorIndexOfExt5)) {
          _tmpExt5 = null;
        } else {
          _tmpExt5 = _cursor.getString(_cursorIndexOfExt5);
        }
        _item.setExt5(_tmpExt5);
        final String _tmpExt6;
        if (_cursor.isNull(_cursorIndexOfExt6)) {
          _tmpExt6 = null;
        } else {
          _tmpExt6 = _cursor.getString(_cursorIndexOfExt6);
        }
        _item.setExt6(_tmpExt6);
        final String _tmpExt7;
        if (_cursor.isNull(_cursorIndexOfExt7)) {
          _tmpExt7 = null;
        } else {
          _tmpExt7 = _cursor.getString(_cursorIndexOfExt7);
        }
        _item.setExt7(_tmpExt7);
        final String _tmpExt8;
        if (_cursor.isNull(_cursorIndexOfExt8)) {
          _tmpExt8 = null;
        } else {
          _tmpExt8 = _cursor.getString(_cursorIndexOfExt8);
        }
        _item.setExt8(_tmpExt8);
        _result.add(_item);
      }
      // This page is not filtered by version, so it can mix rows from any version that share the
      // template name.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes every row whose version is '3.5' or '4' in one transaction. Rows with other versions
  // are left alone.
  @Override
  public void deleteLegacyVersions() {
    // The blocking-call check runs before the shared statement is taken.
    __db.assertNotSuspendingTransaction();
    // Takes the reusable compiled DELETE. If another thread holds it, acquire hands out a separate
    // one instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLegacyVersions.acquire();
    // The transaction makes the DELETE all-or-nothing and lets Room tell table observers once it
    // ends.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but this method ignores it and
      // returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released. If the DELETE threw, ending
      // without the success mark rolls it back.
      __db.endTransaction();
      // Hands the statement back for reuse. This runs even if the DELETE failed.
      __preparedStmtOfDeleteLegacyVersions.release(_stmt);
    }
  }

  // Deletes all rows whose version is 'dall-e-3', using the same transaction and acquire/release
  // order as deleteLegacyVersions.
  @Override
  public void deleteDallE3Versions() {
    __db.assertNotSuspendingTransaction();
    // Uses its own shared statement, separate from the legacy-version DELETE, so the two deletes
    // never share a compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDallE3.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE. Zero matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDallE3.release(_stmt);
    }
  }

  // Returns up to limit rows with the given version, highest id first. It sorts by key, not by
  // update time.
  @Override
  public List<QuestionRecordEntity> findByVersionLimit(final String version, final int limit) {
    // ORDER BY id DESC puts the most recently keyed rows first. A row later rewritten by update()
    // keeps its place because its id does not change. With limit 5, it returns the five largest
    // ids for that version.
    final String _sql = "SELECT * FROM question_record WHERE version=? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null version binds SQL NULL. version = NULL matches nothing, so the result is an empty
    // list.
    if (version == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, version);
    }
    _argIndex = 2;
    // LIMIT is the second placeholder. A negative limit lets SQLite return every matching row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
      final int _cursorIndexOfQuestionMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "question_media_type");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "question_url");
      final int _cursorIndexOfSupportContext = CursorUtil.getColumnIndexOrThrow(_cursor, "support_context");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_4");
      final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_5");
      final int _cursorIndexOfExt6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_6");
      final int _cursorIndexOfExt7 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_7");
      final int _cursorIndexOfExt8 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_8");
      // The list is sized to the returned row count, which is at most limit when limit is not
      // negative.
      final List<QuestionRecordEntity> _result = new ArrayList<QuestionRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionRecordEntity _item;
        _item = new QuestionRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        _item.setLang(_tmpLang);
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final int _tmpQuestionMediaType;
        _tmpQuestionMediaType = _cursor.getInt(_cursorIndexOfQuestionMediaType);
        _item.setQuestionMediaType(_tmpQuestionMediaType);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionUrl;
        if (_cursor.isNull(_cursorIndexOfQuestionUrl)) {
          _tmpQuestionUrl = null;
        } else {
          _tmpQuestionUrl = _cursor.getString(_cursorIndexOfQuestionUrl);
        }
        _item.setQuestionUrl(_tmpQuestionUrl);
        final boolean _tmpSupportContext;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSupportContext);
        // support_context reads back with the same nonzero rule as every other reader in this
        // class.
        _tmpSupportContext = _tmp != 0;
        _item.setSupportContext(_tmpSupportContext);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item.setMediaType(_tmpMediaType);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpExt1;
        if (_cursor.isNull(_cursorIndexOfExt1)) {
          _tmpExt1 = null;
        } else {
          _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        }
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        if (_cursor.isNull(_cursorIndexOfExt2)) {
          _tmpExt2 = null;
        } else {
          _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        }
        _item.setExt2(_tmpExt2);
        final String _tmpExt3;
        if (_cursor.isNull(_cursorIndexOfExt3)) {
          _tmpExt3 = null;
        } else {
          _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        }
        _item.setExt3(_tmpExt3);
        final String _tmpExt4;
        if (_cursor.isNull(_cursorIndexOfExt4)) {
          _tmpExt4 = null;
        } else {
          _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
        }
        _item.setExt4(_tmpExt4);
        final String _tmpExt5;
        if (_cursor.isNull(_cursorIndexOfExt5)) {
          _tmpExt5 = null;
        } else {
          _tmpExt5 = _cursor.getString(_cursorIndexOfExt5);
        }
        _item.setExt5(_tmpExt5);
        final String _tmpExt6;
        if (_cursor.isNull(_cursorIndexOfExt6)) {
          _tmpExt6 = null;
        } else {
          _tmpExt6 = _cursor.getString(_cursorIndexOfExt6);
        }
        _item.setExt6(_tmpExt6);
        final String _tmpExt7;
        if (_cursor.isNull(_cursorIndexOfExt7)) {
          _tmpExt7 = null;
        } else {
          _tmpExt7 = _cursor.getString(_cursorIndexOfExt7);
        }
        _item.setExt7(_tmpExt7);
        final String _tmpExt8;
        if (_cursor.isNull(_cursorIndexOfExt8)) {
          _tmpExt8 = null;
        } else {
          _tmpExt8 = _cursor.getString(_cursorIndexOfExt8);
        }
        _item.setExt8(_tmpExt8);
        _result.add(_item);
      }
      // The list keeps the id DESC order from the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows with the given template_id, highest id first, whatever their version.
  @Override
  public List<QuestionRecordEntity> findByTemplateIdLimit(final int templateId, final int limit) {
    // It matches on the numeric template_id rather than template_name. A row written with an unset
    // template_id is stored as 0, so passing 0 selects those rows.
    final String _sql = "SELECT * FROM question_record WHERE template_id = ? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The int argument is widened to long for binding. No null case is possible because the
    // parameter is primitive.
    _statement.bindLong(_argIndex, templateId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
      final int _cursorIndexOfQuestionMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "question_media_type");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "question_url");
      final int _cursorIndexOfSupportContext = CursorUtil.getColumnIndexOrThrow(_cursor, "support_context");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_4");
      final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_5");
      final int _cursorIndexOfExt6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_6");
      final int _cursorIndexOfExt7 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_7");
      final int _cursorIndexOfExt8 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_8");
      // With no matches, the list is empty.
      final List<QuestionRecordEntity> _result = new ArrayList<QuestionRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionRecordEntity _item;
        _item = new QuestionRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        _item.setLang(_tmpLang);
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final int _tmpQuestionMediaType;
        _tmpQuestionMediaType = _cursor.getInt(_cursorIndexOfQuestionMediaType);
        _item.setQuestionMediaType(_tmpQuestionMediaType);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionUrl;
        if (_cursor.isNull(_cursorIndexOfQuestionUrl)) {
          _tmpQuestionUrl = null;
        } else {
          _tmpQuestionUrl = _cursor.getString(_cursorIndexOfQuestionUrl);
        }
        _item.setQuestionUrl(_tmpQuestionUrl);
        final boolean _tmpSupportContext;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSupportContext);
        // The read turns the stored integer back into the entity's boolean.
        _tmpSupportContext = _tmp != 0;
        _item.setSupportContext(_tmpSupportContext);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item.setMediaType(_tmpMediaType);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpExt1;
        if (_cursor.isNull(_cursorIndexOfExt1)) {
          _tmpExt1 = null;
        } else {
          _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        }
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        if (_cursor.isNull(_cursorIndexOfExt2)) {
          _tmpExt2 = null;
        } else {
          _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        }
        _item.setExt2(_tmpExt2);
        final String _tmpExt3;
        if (_cursor.isNull(_cursorIndexOfExt3)) {
          _tmpExt3 = null;
        } else {
          _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        }
        _item.setExt3(_tmpExt3);
        final String _tmpExt4;
        if (_cursor.isNull(_cursorIndexOfExt4)) {
          _tmpExt4 = null;
        } else {
          _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
        }
        _item.setExt4(_tmpExt4);
        final String _tmpExt5;
        if (_cursor.isNull(_cursorIndexOfExt5)) {
          _tmpExt5 = null;
        } else {
          _tmpExt5 = _cursor.getString(_cursorIndexOfExt5);
        }
        _item.setExt5(_tmpExt5);
        final String _tmpExt6;
        if (_cursor.isNull(_cursorIndexOfExt6)) {
          _tmpExt6 = null;
        } else {
          _tmpExt6 = _cursor.getString(_cursorIndexOfExt6);
        }
        _item.setExt6(_tmpExt6);
        final String _tmpExt7;
        if (_cursor.isNull(_cursorIndexOfExt7)) {
          _tmpExt7 = null;
        } else {
          _tmpExt7 = _cursor.getString(_cursorIndexOfExt7);
        }
        _item.setExt7(_tmpExt7);
        final String _tmpExt8;
        if (_cursor.isNull(_cursorIndexOfExt8)) {
          _tmpExt8 = null;
        } else {
          _tmpExt8 = _cursor.getString(_cursorIndexOfExt8);
        }
        _item.setExt8(_tmpExt8);
        _result.add(_item);
      }
      // The list keeps the id DESC order from the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows whose version is '3.5' or '4', highest id first. It takes no offset,
  // so it always starts from the newest key.
  @Override
  public List<QuestionRecordEntity> findLegacyVersionsLatest(final int limit) {
    // Same version filter as findLegacyVersionsPage, but sorted by id instead of update_time, so
    // the two can disagree on which rows come first.
    final String _sql = "SELECT * FROM question_record WHERE version='3.5' OR version='4' ORDER BY id DESC LIMIT ?";
    // Only one placeholder, the LIMIT, so the pooled query is acquired with 1 argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit 1 returns the single legacy-version row with the largest id, if there is one.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
      final int _cursorIndexOfQuestionMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "question_media_type");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "question_url");
      final int _cursorIndexOfSupportContext = CursorUtil.getColumnIndexOrThrow(_cursor, "support_context");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_4");
      final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_5");
      final int _cursorIndexOfExt6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_6");
      final int _cursorIndexOfExt7 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_7");
      final int _cursorIndexOfExt8 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_8");
      // The list is sized to the result count, with no more rows than limit.
      final List<QuestionRecordEntity> _result = new ArrayList<QuestionRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionRecordEntity _item;
        _item = new QuestionRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        _item.setLang(_tmpLang);
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final int _tmpQuestionMediaType;
        _tmpQuestionMediaType = _cursor.getInt(_cursorIndexOfQuestionMediaType);
        _item.setQuestionMediaType(_tmpQuestionMediaType);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpQuestionUrl;
        if (_cursor.isNull(_cursorIndexOfQuestionUrl)) {
          _tmpQuestionUrl = null;
        } else {
          _tmpQuestionUrl = _cursor.getString(_cursorIndexOfQuestionUrl);
        }
        _item.setQuestionUrl(_tmpQuestionUrl);
        final boolean _tmpSupportContext;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSupportContext);
        // A nonzero stored value gives true.
        _tmpSupportContext = _tmp != 0;
        _item.setSupportContext(_tmpSupportContext);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item.setMediaType(_tmpMediaType);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpExt1;
        if (_cursor.isNull(_cursorIndexOfExt1)) {
          _tmpExt1 = null;
        } else {
          _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        }
        _item.setExt1(_tmpExt1);
        final String _tmpExt2;
        if (_cursor.isNull(_cursorIndexOfExt2)) {
          _tmpExt2 = null;
        } else {
          _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        }
        _item.setExt2(_tmpExt2);
        final String _tmpExt3;
        if (_cursor.isNull(_cursorIndexOfExt3)) {
          _tmpExt3 = null;
        } else {
          _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        }
        _item.setExt3(_tmpExt3);
        final String _tmpExt4;
        if (_cursor.isNull(_cursorIndexOfExt4)) {
          _tmpExt4 = null;
        } else {
          _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
        }
        _item.setExt4(_tmpExt4);
        final String _tmpExt5;
        if (_cursor.isNull(_cursorIndexOfExt5)) {
          _tmpExt5 = null;
        } else {
          _tmpExt5 = _cursor.getString(_cursorIndexOfExt5);
        }
        _item.setExt5(_tmpExt5);
        final String _tmpExt6;
        if (_cursor.isNull(_cursorIndexOfExt6)) {
          _tmpExt6 = null;
        } else {
          _tmpExt6 = _cursor.getString(_cursorIndexOfExt6);
        }
        _item.setExt6(_tmpExt6);
        final String _tmpExt7;
        if (_cursor.isNull(_cursorIndexOfExt7)) {
          _tmpExt7 = null;
        } else {
          _tmpExt7 = _cursor.getString(_cursorIndexOfExt7);
        }
        _item.setExt7(_tmpExt7);
        final String _tmpExt8;
        if (_cursor.isNull(_cursorIndexOfExt8)) {
          _tmpExt8 = null;
        } else {
          _tmpExt8 = _cursor.getString(_cursorIndexOfExt8);
        }
        _item.setExt8(_tmpExt8);
        _result.add(_item);
      }
      // The list keeps id DESC order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a record by msg_id. It returns the first matching row as an entity, or null when
  // there is none.
  @Override
  public QuestionRecordEntity query(final String msgId) {
    // The query has no ORDER BY or LIMIT. If several rows share a msg_id, only the first row the
    // cursor yields is mapped, and which row that is is not fixed by the SQL.
    final String _sql = "SELECT * FROM question_record WHERE msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null msgId binds SQL NULL. msg_id = NULL matches no row, so the method returns null.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "template_name");
      final int _cursorIndexOfQuestionMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "question_media_type");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfQuestionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "question_url");
      final int _cursorIndexOfSupportContext = CursorUtil.getColumnIndexOrThrow(_cursor, "support_context");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_4");
      final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_5");
      final int _cursorIndexOfExt6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_6");
      final int _cursorIndexOfExt7 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_7");
      final int _cursorIndexOfExt8 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_8");
      // Declared final and assigned on exactly one of the two branches below.
      final QuestionRecordEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null return. Otherwise
      // only the first row is read and any later rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new QuestionRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _result.setMsgId(_tmpMsgId);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        _result.setLang(_tmpLang);
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        _result.setTemplateId(_tmpTemplateId);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _result.setTemplateName(_tmpTemplateName);
        final int _tmpQuestionMediaType;
        _tmpQuestionMediaType = _cursor.getInt(_cursorIndexOfQuestionMediaType);
        _result.setQuestionMediaType(_tmpQuestionMediaType);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _result.setQuestion(_tmpQuestion);
        final String _tmpQuestionUrl;
        if (_cursor.isNull(_cursorIndexOfQuestionUrl)) {
          _tmpQuestionUrl = null;
        } else {
          _tmpQuestionUrl = _cursor.getString(_cursorIndexOfQuestionUrl);
        }
        _result.setQuestionUrl(_tmpQuestionUrl);
        final boolean _tmpSupportContext;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSupportContext);
        // The boolean decode is the same as in the list readers: nonzero means true.
        _tmpSupportContext = _tmp != 0;
        _result.setSupportContext(_tmpSupportContext);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _result.setMediaType(_tmpMediaType);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _result.setAnswer(_tmpAnswer);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpExt1;
        if (_cursor.isNull(_cursorIndexOfExt1)) {
          _tmpExt1 = null;
        } else {
          _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
        }
        _result.setExt1(_tmpExt1);
        final String _tmpExt2;
        if (_cursor.isNull(_cursorIndexOfExt2)) {
          _tmpExt2 = null;
        } else {
          _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
        }
        _result.setExt2(_tmpExt2);
        final String _tmpExt3;
        if (_cursor.isNull(_cursorIndexOfExt3)) {
          _tmpExt3 = null;
        } else {
          _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
        }
        _result.setExt3(_tmpExt3);
        final String _tmpExt4;
        if (_cursor.isNull(_cursorIndexOfExt4)) {
          _tmpExt4 = null;
        } else {
          _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
        }
        _result.setExt4(_tmpExt4);
        final String _tmpExt5;
        if (_cursor.isNull(_cursorIndexOfExt5)) {
          _tmpExt5 = null;
        } else {
          _tmpExt5 = _cursor.getString(_cursorIndexOfExt5);
        }
        _result.setExt5(_tmpExt5);
        final String _tmpExt6;
        if (_cursor.isNull(_cursorIndexOfExt6)) {
          _tmpExt6 = null;
        } else {
          _tmpExt6 = _cursor.getString(_cursorIndexOfExt6);
        }
        _result.setExt6(_tmpExt6);
        final String _tmpExt7;
        if (_cursor.isNull(_cursorIndexOfExt7)) {
          _tmpExt7 = null;
        } else {
          _tmpExt7 = _cursor.getString(_cursorIndexOfExt7);
        }
        _result.setExt7(_tmpExt7);
        final String _tmpExt8;
        if (_cursor.isNull(_cursorIndexOfExt8)) {
          _tmpExt8 = null;
        } else {
          _tmpExt8 = _cursor.getString(_cursorIndexOfExt8);
        }
        _result.setExt8(_tmpExt8);
      } else {
        // No matching row, so null is returned. Callers must check for null before using the
        // result.
        _result = null;
      }
      // The return is inside try, so the cursor and the pooled query are still freed before the
      // caller sees the value.
      return _result;
    } finally {
      // This runs whether or not a row was found, and whether or not the mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Rewrites the row whose id equals the record's id in one transaction. All 24 columns are
  // overwritten, including nullable ones set to null in the entity.
  @Override
  public void update(final QuestionRecordEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE OR ABORT. If a constraint fails it throws,
      // which skips the commit below.
      __updateAdapterOfQuestionRecordEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on both paths, committing only if the success mark was set.
      __db.endTransaction();
    }
  }

  // Reports the type converters this DAO needs. The list is empty because every column maps to a
  // String, int, long or boolean with no converter.
  @NonNull
  public static List<Object> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The same empty list, typed as AIRoom_Impl's getRequiredTypeConverters map needs it.
  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
