/*
 * Defines the Room database holding question records, friends, messages and chats, plus a
 * chat_detail view, and hands out one shared instance. getDatabase builds it lazily under a class
 * lock, and the two migrations carry existing files from schema 1 up to 3 so stored rows survive
 * upgrades. DAOs are obtained from the returned instance.
 */
package cn.lorlevo.elephant.ai.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.room.entity.ChatDetail;
import cn.lorlevo.elephant.ai.room.entity.ChatEntity;
import cn.lorlevo.elephant.ai.room.entity.FriendInfoEntity;
import cn.lorlevo.elephant.ai.room.entity.MessageEntity;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;

import app.dao.ChatDao;
import app.dao.ChatDetailDao;
import app.dao.FriendDao;
import app.dao.MessageDao;
import app.dao.HistoryDao;

/**
 * Raising version needs a Migration for the new step; Room checks the migrated schema against
 * these entities and the view when it opens the database.
 */
@Database(
    entities = { QuestionRecordEntity.class, FriendInfoEntity.class, MessageEntity.class,
        ChatEntity.class }, views = { ChatDetail.class }, version = 3)
public abstract class AIRoom extends RoomDatabase {

  public abstract ChatDao getChatDao();

  public abstract FriendDao getFriendInfoDao();

  public abstract MessageDao getMessageDao();

  public abstract ChatDetailDao getChatDetailDao();

  public abstract HistoryDao getQuestionRecordDao();

  // volatile makes the double-checked lock in getDatabase publish a fully built instance to other
  // threads.
  public static volatile AIRoom instance;

  // The context argument is not used; the builder takes AIApp.getAppContext(), so every caller
  // shares one instance tied to the application context.
  public static AIRoom getDatabase(Context context) {
    if (instance == null) {
      synchronized (AIRoom.class) {
        if (instance == null) {
          // Both migrations are registered, so a version 1 file runs 1 to 2 and then 2 to 3;
          // allowMainThreadQueries stops Room from throwing when DAO calls run on the UI thread.
          instance = Room.databaseBuilder(AIApp.getAppContext(), AIRoom.class, "ai-db")
              .addMigrations(MIGRATION_1_2)
              .addMigrations(MIGRATION_2_3)
              .allowMainThreadQueries()
              .build();
        }
      }
    }
    return instance;
  }

  public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override public void migrate(@NonNull SupportSQLiteDatabase database) {
      // Existing rows need a value for the new NOT NULL column, hence DEFAULT 1; question_url is
      // nullable and stays null for old rows.
      database.execSQL("ALTER TABLE question_record ADD COLUMN question_media_type INTEGER NOT NULL DEFAULT 1");
      database.execSQL("ALTER TABLE question_record ADD COLUMN question_url TEXT");
    }
  };

  public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
    @Override public void migrate(@NonNull SupportSQLiteDatabase database) {
      database.execSQL(
          "CREATE TABLE IF NOT EXISTS chat (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
              + "user_id INTEGER NOT NULL, latest_msg_type INTEGER NOT NULL, latest_content TEXT DEFAULT '', "
              + "unread_count INTEGER NOT NULL, update_time INTEGER NOT NULL)");
      // The unique index permits at most one chat row per user_id, so a plain insert of a
      // duplicate user fails.
      database.execSQL(
          "CREATE UNIQUE INDEX IF NOT EXISTS index_chat_user_id ON chat(user_id ASC)");
      database.execSQL(
          "CREATE TABLE IF NOT EXISTS friend_info (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
              + "user_id INTEGER NOT NULL, nickname TEXT DEFAULT '', note_name TEXT DEFAULT '', "
              + "avatar TEXT DEFAULT '', gender TEXT DEFAULT '', country TEXT DEFAULT '', "
              + "blacklist INTEGER NOT NULL DEFAULT false)");
      database.execSQL(
          "CREATE UNIQUE INDEX IF NOT EXISTS index_friend_info_user_id ON friend_info(user_id ASC)");
      database.execSQL(
          "CREATE TABLE IF NOT EXISTS message (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
              + "protocol_version INTEGER NOT NULL DEFAULT 1, msg_id TEXT DEFAULT '', "
              + "from_user_id INTEGER NOT NULL DEFAULT 0, to_user_id INTEGER NOT NULL DEFAULT 0, "
              + "msg_type INTEGER NOT NULL, content TEXT DEFAULT '', update_time INTEGER NOT NULL, "
              + "status INTEGER NOT NULL DEFAULT 1)");
      database.execSQL(
          "CREATE UNIQUE INDEX IF NOT EXISTS index_message_msg_id ON message(msg_id ASC)");
      // LEFT JOIN keeps chats whose user has no friend_info row, returning the friend columns as
      // null.
      database.execSQL("CREATE VIEW IF NOT EXISTS `chat_detail` "
          + "AS SELECT chat.id, chat.user_id, friend_info.nickname, friend_info.avatar, "
          + "friend_info.note_name, friend_info.gender, friend_info.blacklist, "
          + "chat.latest_msg_type, chat.latest_content, chat.unread_count, chat.update_time "
          + "FROM chat LEFT JOIN friend_info ON chat.user_id=friend_info.user_id");
    }
  };
}
