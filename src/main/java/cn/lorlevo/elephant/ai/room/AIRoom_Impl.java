/*
 * Defines the SQLite schema behind AIRoom and hands out its DAOs. The schema has four tables and
 * one view. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate in a
 * SupportSQLiteOpenHelper. That delegate creates, drops and checks the schema when the database is
 * opened, and forwards lifecycle events to the registered callbacks. createInvalidationTracker
 * tells Room which tables to watch, including the two tables that feed the chat_detail view. Each
 * DAO getter builds its implementation once per database instance under the instance lock and
 * caches it in a volatile field that all later calls share.
 */
package cn.lorlevo.elephant.ai.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.ChatDao;
import app.dao.ChatDaoImpl;
import app.dao.ChatDetailDao;
import app.dao.ChatDetailDaoImpl;
import app.dao.FriendDao;
import app.dao.FriendDaoImpl;
import app.dao.FriendInfoDaoImpl;
import app.dao.HistoryDao;
import app.dao.MessageDao;
import app.dao.QuestionRecordDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AIRoom. The base class owns mDatabase and mCallbacks, and the delegate below reaches
 * them through AIRoom_Impl.this.
 */
public final class AIRoom_Impl extends AIRoom {
    /**
     * Cache fields for the DAO getters. They are volatile so the unlocked first read in each
     * getter sees a fully built instance written by another thread.
     */
    public volatile FriendDao friendDao;
    public volatile HistoryDao questionRecordDao;
    public volatile ChatDao chatDao;
    public volatile MessageDao messageDao;
    public volatile ChatDetailDao chatDetailDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The Delegate is built with version 3, the schema version RoomOpenHelper compares with
        // the file's stored version to decide on create, migrate or open. The two strings passed
        // after the delegate are the identity hashes RoomOpenHelper checks against the value
        // stored in room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every TEXT column except question_url carries a default, so inserts that omit
                // them store '' (or '0' for session_id) rather than NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `question_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT DEFAULT '0', `msg_id` TEXT DEFAULT '', `msg_type` INTEGER NOT NULL, `version` TEXT DEFAULT '', `lang` TEXT DEFAULT '', `template_id` INTEGER NOT NULL DEFAULT 0, `template_name` TEXT DEFAULT '', `question_media_type` INTEGER NOT NULL DEFAULT 1, `question` TEXT DEFAULT '', `question_url` TEXT, `support_context` INTEGER NOT NULL DEFAULT true, `update_time` INTEGER NOT NULL DEFAULT 0, `media_type` INTEGER NOT NULL DEFAULT 1, `answer` TEXT DEFAULT '', `url` TEXT DEFAULT '', `ext_1` TEXT DEFAULT '', `ext_2` TEXT DEFAULT '', `ext_3` TEXT DEFAULT '', `ext_4` TEXT DEFAULT '', `ext_5` TEXT DEFAULT '', `ext_6` TEXT DEFAULT '', `ext_7` TEXT DEFAULT '', `ext_8` TEXT DEFAULT '')");
                // msg_id is unique yet defaults to ''. For example, two inserts that both omit
                // msg_id both get '', and the second one breaks this index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_question_record_msg_id` ON `question_record` (`msg_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_question_record_template_id` ON `question_record` (`template_id`)");
                // user_id has a unique index below, so each user has at most one friend_info row.
                // That is what keeps the chat_detail join to at most one match per chat.
                db.execSQL("CREATE TABLE IF NOT EXISTS `friend_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `nickname` TEXT DEFAULT '', `note_name` TEXT DEFAULT '', `avatar` TEXT DEFAULT '', `gender` TEXT DEFAULT '', `country` TEXT DEFAULT '', `blacklist` INTEGER NOT NULL DEFAULT false)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_friend_info_user_id` ON `friend_info` (`user_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `protocol_version` INTEGER NOT NULL DEFAULT 1, `msg_id` TEXT DEFAULT '', `from_user_id` INTEGER NOT NULL DEFAULT 0, `to_user_id` INTEGER NOT NULL DEFAULT 0, `msg_type` INTEGER NOT NULL, `content` TEXT DEFAULT '', `update_time` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 1)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_msg_id` ON `message` (`msg_id`)");
                // The unique index on user_id makes this a table of one summary row per
                // conversation partner. It holds the latest message type and content, an unread
                // count and an update time.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `latest_msg_type` INTEGER NOT NULL, `latest_content` TEXT DEFAULT '', `unread_count` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_user_id` ON `chat` (`user_id`)");
                // The view is created after chat and friend_info because it selects from both. The
                // LEFT JOIN keeps a chat whose user_id has no friend_info row; that row's
                // nickname, avatar, note_name, gender and blacklist come back NULL.
                db.execSQL("CREATE VIEW `chat_detail` AS SELECT chat.id, chat.user_id, friend_info.nickname, friend_info.avatar, friend_info.note_name, friend_info.gender, friend_info.blacklist, chat.latest_msg_type, chat.latest_content, chat.unread_count, chat.update_time FROM chat LEFT JOIN friend_info ON chat.user_id=friend_info.user_id");
                // room_master_table stores the schema identity hash in the single row with id 42.
                // INSERT OR REPLACE overwrites that row when the schema is recreated instead of
                // adding a second one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7c4fb4a5afa982f8d63b6467c6b75bd')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops each entity table and the view. room_master_table is left alone, and
                // createAllTables later replaces its row.
                db.execSQL("DROP TABLE IF EXISTS `question_record`");
                db.execSQL("DROP TABLE IF EXISTS `friend_info`");
                db.execSQL("DROP TABLE IF EXISTS `message`");
                db.execSQL("DROP TABLE IF EXISTS `chat`");
                db.execSQL("DROP VIEW IF EXISTS `chat_detail`");
                // After a destructive reset, each registered callback is told through
                // onDestructiveMigration, in list order, so it can react to the lost data.
                if (AIRoom_Impl.this.mCallbacks != null) {
                    int size = AIRoom_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        AIRoom_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs only when the database file was just created, after createAllTables. It
                // passes the event to every callback.
                if (AIRoom_Impl.this.mCallbacks != null) {
                    int size = AIRoom_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        AIRoom_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialized on the same handle. Callbacks
                // run last, so their onOpen already sees a working database and tracker.
                AIRoom_Impl.this.mDatabase = db;
                AIRoom_Impl.this.internalInitInvalidationTracker(db);
                if (AIRoom_Impl.this.mCallbacks != null) {
                    int size = AIRoom_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        AIRoom_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes the triggers Room uses to keep full-text tables in sync, before any
                // migration changes the schema.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing needs to run after a migration.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Rebuilds the expected shape of each table and compares it with what the file
                // holds. Checking stops at the first mismatch, so only one bad table is reported
                // even if several differ.
                HashMap<String, TableInfo.Column> _columnsQuestionRecord = new HashMap<>(24);
                // The arguments are name, declared type, NOT NULL flag, primary-key position,
                // default SQL and origin. Here id is NOT NULL and the first primary-key column,
                // matching INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
                _columnsQuestionRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsQuestionRecord.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, "'0'", 1));
                _columnsQuestionRecord.put("msg_id", new TableInfo.Column("msg_id", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
                _columnsQuestionRecord.put("version", new TableInfo.Column("version", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("template_id", new TableInfo.Column("template_id", "INTEGER", true, 0, "0", 1));
                _columnsQuestionRecord.put("template_name", new TableInfo.Column("template_name", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("question_media_type", new TableInfo.Column("question_media_type", "INTEGER", true, 0, "1", 1));
                _columnsQuestionRecord.put("question", new TableInfo.Column("question", "TEXT", false, 0, "''", 1));
                // question_url is the only question_record column with neither a NOT NULL flag nor
                // a default, matching its bare TEXT declaration.
                _columnsQuestionRecord.put("question_url", new TableInfo.Column("question_url", "TEXT", false, 0, null, 1));
                // The default is stored as the SQL text "true", exactly as written in the CREATE
                // TABLE, so the comparison holds only if both spell it the same.
                _columnsQuestionRecord.put("support_context", new TableInfo.Column("support_context", "INTEGER", true, 0, "true", 1));
                _columnsQuestionRecord.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", 1));
                _columnsQuestionRecord.put("media_type", new TableInfo.Column("media_type", "INTEGER", true, 0, "1", 1));
                _columnsQuestionRecord.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("url", new TableInfo.Column("url", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("ext_1", new TableInfo.Column("ext_1", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("ext_2", new TableInfo.Column("ext_2", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("ext_3", new TableInfo.Column("ext_3", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("ext_4", new TableInfo.Column("ext_4", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("ext_5", new TableInfo.Column("ext_5", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("ext_6", new TableInfo.Column("ext_6", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("ext_7", new TableInfo.Column("ext_7", "TEXT", false, 0, "''", 1));
                _columnsQuestionRecord.put("ext_8", new TableInfo.Column("ext_8", "TEXT", false, 0, "''", 1));
                // No foreign keys are declared, so none of the tables constrain each other and
                // delete order does not matter.
                HashSet<TableInfo.ForeignKey> _foreignKeysQuestionRecord = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesQuestionRecord = new HashSet<>(2);
                // Index uniqueness, columns and ASC order must all match. If
                // index_question_record_msg_id were found non-unique, validation would fail even
                // though every column matches.
                _indicesQuestionRecord.add(new TableInfo.Index("index_question_record_msg_id", true, Arrays.asList("msg_id"), Arrays.asList("ASC")));
                _indicesQuestionRecord.add(new TableInfo.Index("index_question_record_template_id", false, Arrays.asList("template_id"), Arrays.asList("ASC")));
                TableInfo _infoQuestionRecord = new TableInfo("question_record", _columnsQuestionRecord, _foreignKeysQuestionRecord, _indicesQuestionRecord);
                // Reads the live columns, foreign keys and indices of question_record from the
                // opened file.
                TableInfo _existingQuestionRecord = TableInfo.read(db, "question_record");
                // A mismatch returns a failed result with both descriptions, so RoomOpenHelper
                // rejects the database with a message naming the entity class.
                if (!_infoQuestionRecord.equals(_existingQuestionRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "question_record(cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity).\n Expected:\n" + _infoQuestionRecord + "\n Found:\n" + _existingQuestionRecord);
                }
                HashMap<String, TableInfo.Column> _columnsFriendInfo = new HashMap<>(8);
                _columnsFriendInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFriendInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                _columnsFriendInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, "''", 1));
                _columnsFriendInfo.put("note_name", new TableInfo.Column("note_name", "TEXT", false, 0, "''", 1));
                _columnsFriendInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, "''", 1));
                _columnsFriendInfo.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, "''", 1));
                _columnsFriendInfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, "''", 1));
                _columnsFriendInfo.put("blacklist", new TableInfo.Column("blacklist", "INTEGER", true, 0, "false", 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysFriendInfo = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFriendInfo = new HashSet<>(1);
                _indicesFriendInfo.add(new TableInfo.Index("index_friend_info_user_id", true, Arrays.asList("user_id"), Arrays.asList("ASC")));
                TableInfo _infoFriendInfo = new TableInfo("friend_info", _columnsFriendInfo, _foreignKeysFriendInfo, _indicesFriendInfo);
                TableInfo _existingFriendInfo = TableInfo.read(db, "friend_info");
                if (!_infoFriendInfo.equals(_existingFriendInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "friend_info(cn.lorlevo.elephant.ai.room.entity.FriendInfoEntity).\n Expected:\n" + _infoFriendInfo + "\n Found:\n" + _existingFriendInfo);
                }
                HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<>(9);
                _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMessage.put("protocol_version", new TableInfo.Column("protocol_version", "INTEGER", true, 0, "1", 1));
                _columnsMessage.put("msg_id", new TableInfo.Column("msg_id", "TEXT", false, 0, "''", 1));
                _columnsMessage.put("from_user_id", new TableInfo.Column("from_user_id", "INTEGER", true, 0, "0", 1));
                _columnsMessage.put("to_user_id", new TableInfo.Column("to_user_id", "INTEGER", true, 0, "0", 1));
                _columnsMessage.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, "''", 1));
                _columnsMessage.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "1", 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesMessage = new HashSet<>(1);
                _indicesMessage.add(new TableInfo.Index("index_message_msg_id", true, Arrays.asList("msg_id"), Arrays.asList("ASC")));
                TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                TableInfo _existingMessage = TableInfo.read(db, "message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "message(cn.lorlevo.elephant.ai.room.entity.MessageEntity).\n Expected:\n" + _infoMessage + "\n Found:\n" + _existingMessage);
                }
                HashMap<String, TableInfo.Column> _columnsChat = new HashMap<>(6);
                _columnsChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsChat.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                _columnsChat.put("latest_msg_type", new TableInfo.Column("latest_msg_type", "INTEGER", true, 0, null, 1));
                _columnsChat.put("latest_content", new TableInfo.Column("latest_content", "TEXT", false, 0, "''", 1));
                _columnsChat.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, 1));
                _columnsChat.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesChat = new HashSet<>(1);
                _indicesChat.add(new TableInfo.Index("index_chat_user_id", true, Arrays.asList("user_id"), Arrays.asList("ASC")));
                TableInfo _infoChat = new TableInfo("chat", _columnsChat, _foreignKeysChat, _indicesChat);
                TableInfo _existingChat = TableInfo.read(db, "chat");
                if (!_infoChat.equals(_existingChat)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat(cn.lorlevo.elephant.ai.room.entity.ChatEntity).\n Expected:\n" + _infoChat + "\n Found:\n" + _existingChat);
                }
                // A view is checked by its SQL text rather than by its columns, so this string
                // must stay character-for-character equal to the CREATE VIEW in createAllTables.
                ViewInfo _infoChatDetail = new ViewInfo("chat_detail", "CREATE VIEW `chat_detail` AS SELECT chat.id, chat.user_id, friend_info.nickname, friend_info.avatar, friend_info.note_name, friend_info.gender, friend_info.blacklist, chat.latest_msg_type, chat.latest_content, chat.unread_count, chat.update_time FROM chat LEFT JOIN friend_info ON chat.user_id=friend_info.user_id");
                ViewInfo _existingChatDetail = ViewInfo.read(db, "chat_detail");
                if (!_infoChatDetail.equals(_existingChatDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_detail(cn.lorlevo.elephant.ai.room.entity.ChatDetail).\n Expected:\n" + _infoChatDetail + "\n Found:\n" + _existingChatDetail);
                }
                // Reached only when all four tables and the view matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b7c4fb4a5afa982f8d63b6467c6b75bd", "5366d8822a80d51ee11c8ece0b2ca780");
        // Builds the platform helper from the caller's configuration, using its database name and
        // the RoomOpenHelper above as the open callback. Whatever factory the configuration holds
        // creates the actual helper.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name).callback(_openCallback);
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The shadow-table map is empty, so no tracked table is observed under another name.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        // A view has no triggers of its own, so chat_detail is mapped to the tables it reads. For
        // example, an update to friend_info invalidates queries on chat_detail.
        HashMap<String, Set<String>> _viewTables = new HashMap<>(1);
        HashSet<String> _tables = new HashSet<>(2);
        _tables.add("chat");
        _tables.add("friend_info");
        _viewTables.put("chat_detail", _tables);
        // Lists the four tables the tracker watches. chat_detail is not among them; it is covered
        // through the view map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "question_record", "friend_info", "message", "chat");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below can
        // take a long time.
        assertNotMainThread();
        // Getting the writable database can itself trigger creation or migration through the open
        // helper.
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // The four deletes commit together or not at all. If one throws,
            // setTransactionSuccessful is skipped and endTransaction rolls them all back.
            beginTransaction();
            // Only the tables are emptied; the chat_detail view holds no rows of its own and
            // becomes empty with them.
            _db.execSQL("DELETE FROM `question_record`");
            _db.execSQL("DELETE FROM `friend_info`");
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `chat`");
            setTransactionSuccessful();
        } finally {
            // Always ends the transaction, even when a delete failed, so the connection is not
            // left inside it.
            endTransaction();
            // A full WAL checkpoint copies the committed deletes into the main file before VACUUM,
            // and the cursor is closed at once because no rows are needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller already had
            // an outer transaction open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Each key is a DAO interface, mapped to the type converters its implementation needs
        // (none: every list is empty).
        _typeConvertersMap.put(HistoryDao.class, QuestionRecordDaoImpl.emptyList());
        _typeConvertersMap.put(FriendDao.class, FriendDaoImpl.emptyList());
        _typeConvertersMap.put(MessageDao.class, FriendInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ChatDao.class, ChatDaoImpl.emptyList());
        _typeConvertersMap.put(ChatDetailDao.class, ChatDetailDaoImpl.emptyList());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed, so the empty set gives Room nothing to look up.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared for any version change.
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Lazily creates the single QuestionRecordDaoImpl kept in questionRecordDao. The unlocked volatile
     * read lets later calls skip the lock, and the second null check inside the lock stops two
     * threads from each creating one.
     */
    @Override // cn.lorlevo.elephant.ai.room.AIRoom
    public HistoryDao getQuestionRecordDao() {
        HistoryDao historyDao;
        if (this.questionRecordDao != null) {
            return this.questionRecordDao;
        }
        synchronized (this) {
            if (this.questionRecordDao == null) {
                this.questionRecordDao = new QuestionRecordDaoImpl(this);
            }
            historyDao = this.questionRecordDao;
        }
        return historyDao;
    }

    /**
     * Same double-checked pattern: one FriendDaoImpl per database instance, kept in
     * friendDao.
     */
    @Override // cn.lorlevo.elephant.ai.room.AIRoom
    public FriendDao getFriendInfoDao() {
        FriendDao friendDao;
        if (this.friendDao != null) {
            return this.friendDao;
        }
        synchronized (this) {
            if (this.friendDao == null) {
                this.friendDao = new FriendDaoImpl(this);
            }
            friendDao = this.friendDao;
        }
        return friendDao;
    }

    /**
     * Same double-checked pattern: one FriendInfoDaoImpl per database instance, kept in
     * messageDao.
     */
    @Override // cn.lorlevo.elephant.ai.room.AIRoom
    public MessageDao getMessageDao() {
        MessageDao messageDao;
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            if (this.messageDao == null) {
                this.messageDao = new FriendInfoDaoImpl(this);
            }
            messageDao = this.messageDao;
        }
        return messageDao;
    }

    /**
     * Same double-checked pattern: one ChatDaoImpl per database instance, kept in chatDao. The
     * local copy is read inside the lock, so the value returned is the one that was published.
     */
    @Override // cn.lorlevo.elephant.ai.room.AIRoom
    public ChatDao getChatDao() {
        ChatDao chatDao;
        if (this.chatDao != null) {
            return this.chatDao;
        }
        synchronized (this) {
            if (this.chatDao == null) {
                this.chatDao = new ChatDaoImpl(this);
            }
            chatDao = this.chatDao;
        }
        return chatDao;
    }

    /**
     * Same double-checked pattern: one ChatDetailDaoImpl per database instance, kept in
     * chatDetailDao. This is the DAO that queries the chat_detail view.
     */
    @Override // cn.lorlevo.elephant.ai.room.AIRoom
    public ChatDetailDao getChatDetailDao() {
        ChatDetailDao chatDetailDao;
        if (this.chatDetailDao != null) {
            return this.chatDetailDao;
        }
        synchronized (this) {
            if (this.chatDetailDao == null) {
                this.chatDetailDao = new ChatDetailDaoImpl(this);
            }
            chatDetailDao = this.chatDetailDao;
        }
        return chatDetailDao;
    }
}
