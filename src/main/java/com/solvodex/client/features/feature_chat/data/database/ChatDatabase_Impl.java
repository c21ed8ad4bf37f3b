/*
 * Implements the chat Room database. It defines a thirteen-table SQLite schema covering
 * conversations, messages, media, participants with their roles and read positions, tour-tag and
 * user-tag join rows, and message templates with their topics and languages. It also hands out one
 * lazily built DAO per accessor. Room calls createOpenHelper to open the file, and the delegate
 * built there creates or drops the tables, checks each table on disk against the expected columns,
 * keys and indexes, and wires the invalidation tracker on open. The create, drop, validate, track
 * and clear steps each list the same thirteen tables, so a table added to one must be added to all
 * five.
 */
package com.solvodex.client.features.feature_chat.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete ChatDatabase that implements its ten abstract DAO accessors and the RoomDatabase hooks
 * for opening, validating, tracking and clearing the schema. Each DAO receives this object as its
 * database and shares its single open helper.
 */
@SuppressWarnings("deprecation")
public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Cached DAO instances, one per accessor, each null until its accessor first runs. They are
   * volatile so a thread that reads a non-null value outside the lock also sees the fully
   * constructed DAO that another thread published inside the lock.
   */
  private volatile ConversationDao _conversationDao;

  private volatile MessageDao _messageDao;

  private volatile MediaDao _mediaDao;

  private volatile ParticipantsDao _participantsDao;

  private volatile ParticipantRolesDao _participantRolesDao;

  /**
   * Filled by participantLastMessageDao(), whose name differs from this field's; both refer to the
   * same ParticipantLastReadMessageDao instance.
   */
  private volatile ParticipantLastReadMessageDao _participantLastReadMessageDao;

  private volatile TourTagsDao _tourTagsDao;

  private volatile MessageTemplatesDao _messageTemplatesDao;

  private volatile MessageTemplatesTopicDao _messageTemplatesTopicDao;

  private volatile MessageTemplatesLanguageDao _messageTemplatesLanguageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 17 is the schema version handed to RoomOpenHelper. When the stored version differs, the
    // helper looks for migrations in config, and on a destructive fallback it calls dropAllTables
    // and then createAllTables. The two strings at the end of this call are the identity hashes it
    // compares with the row stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The primary key is the conversation sid text column, not id. Two rows with the same id
        // but different sids can therefore coexist, and replace-style inserts match rows by sid.
        // No column here declares a default, so every NOT NULL column must be supplied on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `twilio_conversation_sid` TEXT NOT NULL, `twilio_conversation_unique_name` TEXT NOT NULL, `twilio_conversation_friendly_name` TEXT NOT NULL, `twilio_cover_image_url` TEXT, `state` TEXT NOT NULL, `default_channel_name` TEXT NOT NULL, `name` TEXT, `tour_start_date` TEXT, `tour_end_date` TEXT, `tour_timezone` TEXT, `unread_message_count` INTEGER NOT NULL, `group_tour_id` INTEGER, `group_tour_chat_channel_id` INTEGER, `channel_category_type` TEXT NOT NULL, `last_message_date_time` TEXT, `last_message_text` TEXT, `user_id` INTEGER, `date_created` TEXT, `notification_level` TEXT, `modification_timestamp` INTEGER, `cover_image_prefix` TEXT, `cover_image_suffix` TEXT, `subject_image_prefix` TEXT, `subject_image_suffix` TEXT, PRIMARY KEY(`twilio_conversation_sid`))");
        // Messages are keyed by a text id. conversation_sid ties a message to a conversation only
        // by value, because no foreign key is declared, so deleting a conversation row leaves its
        // messages in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `uuid` TEXT, `conversation_sid` TEXT NOT NULL, `conversation_unique_name` TEXT NOT NULL, `author_id` TEXT NOT NULL, `message_index` INTEGER NOT NULL, `text` TEXT NOT NULL, `created_timestamp` INTEGER NOT NULL, `created_date` TEXT NOT NULL, `updated_date` TEXT, `sent_status` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `delivery_methods` TEXT, `attributes` TEXT, PRIMARY KEY(`id`))");
        // Media rows are keyed by their own sid and point at a message through message_sid by
        // value only. Removing a message does not remove its media rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`sid` TEXT NOT NULL, `message_sid` TEXT NOT NULL, `content_type` TEXT NOT NULL, `category` TEXT NOT NULL, `file_name` TEXT, `file_url` TEXT, `file_size` INTEGER, `local_file_uri` TEXT, PRIMARY KEY(`sid`))");
        // Participants are keyed by the identity text, while id is a non-key NOT NULL integer. The
        // three is_* flags are stored as NOT NULL integers, so they can never be read back as
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `participants` (`id` INTEGER NOT NULL, `identity` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `display_name` TEXT, `shortened_display_name` TEXT, `email` TEXT, `phone` TEXT, `is_staff` INTEGER NOT NULL, `is_admin` INTEGER NOT NULL, `is_guide` INTEGER NOT NULL, `whatsapp_status` INTEGER, `avatar_prefix` TEXT, `avatar_suffix` TEXT, PRIMARY KEY(`identity`))");
        // The composite key (identity, conversation_sid) allows exactly one role row per
        // participant per conversation. The same identity can still hold different roles in
        // different conversations.
        db.execSQL("CREATE TABLE IF NOT EXISTS `participant_roles` (`identity` TEXT NOT NULL, `conversation_sid` TEXT NOT NULL, `conversation_role` TEXT NOT NULL, PRIMARY KEY(`identity`, `conversation_sid`))");
        // One last-read message index per participant and conversation pair, keyed the same way as
        // participant_roles.
        db.execSQL("CREATE TABLE IF NOT EXISTS `participant_last_read_messages` (`identity` TEXT NOT NULL, `conversation_sid` TEXT NOT NULL, `last_read_message_index` INTEGER NOT NULL, PRIMARY KEY(`identity`, `conversation_sid`))");
        // Many-to-many link between participants and conversations. The composite key rejects a
        // duplicate pair at the SQL level, and what happens then depends on the conflict strategy
        // of the inserting DAO.
        db.execSQL("CREATE TABLE IF NOT EXISTS `participant_conversation_join` (`identity` TEXT NOT NULL, `conversation_sid` TEXT NOT NULL, PRIMARY KEY(`identity`, `conversation_sid`))");
        // Each join column gets its own index so lookups from either side avoid a full scan. These
        // index names are checked exactly by onValidateSchema, so renaming one here without
        // changing the validation breaks the open.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_participant_conversation_join_identity` ON `participant_conversation_join` (`identity`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_participant_conversation_join_conversation_sid` ON `participant_conversation_join` (`conversation_sid`)");
        // Tour tags are keyed by an integer id; friendly_name is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tour_tags` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `friendly_name` TEXT, `category` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Many-to-many link between tour tags and conversations, indexed on both columns in the
        // same way as the participant join.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tour_tag_and_conversation_join` (`tour_tag_id` INTEGER NOT NULL, `conversation_sid` TEXT NOT NULL, PRIMARY KEY(`tour_tag_id`, `conversation_sid`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_tag_and_conversation_join_tour_tag_id` ON `tour_tag_and_conversation_join` (`tour_tag_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_tag_and_conversation_join_conversation_sid` ON `tour_tag_and_conversation_join` (`conversation_sid`)");
        // Links user tag ids to conversations by value. Unlike tour tags, this schema has no table
        // that holds the user tags themselves.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_tag_and_conversation_join` (`user_tag_id` INTEGER NOT NULL, `conversation_sid` TEXT NOT NULL, PRIMARY KEY(`user_tag_id`, `conversation_sid`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_tag_and_conversation_join_user_tag_id` ON `user_tag_and_conversation_join` (`user_tag_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_tag_and_conversation_join_conversation_sid` ON `user_tag_and_conversation_join` (`conversation_sid`)");
        // topic is a nullable integer, so a template may have no topic. It is not constrained to
        // an id in message_template_topics.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_templates` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `language` TEXT NOT NULL, `topic` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_template_topics` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Languages are keyed by their text code rather than by a numeric id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_template_languages` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // room_master_table stores the identity hash that RoomOpenHelper reads on later opens. It
        // is created inside the same creation pass so that a fresh database never opens without
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed, so INSERT OR REPLACE overwrites the single row instead of adding
        // one. The hash written here is the same string passed as the first hash to RoomOpenHelper
        // below, which lets a freshly created file pass the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a32693d9322b20a3b853b56ffdfee06')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the thirteen schema tables but leaves room_master_table. The next createAllTables
        // overwrites its single row with the current hash.
        db.execSQL("DROP TABLE IF EXISTS `conversations`");
        db.execSQL("DROP TABLE IF EXISTS `messages`");
        db.execSQL("DROP TABLE IF EXISTS `media`");
        db.execSQL("DROP TABLE IF EXISTS `participants`");
        db.execSQL("DROP TABLE IF EXISTS `participant_roles`");
        db.execSQL("DROP TABLE IF EXISTS `participant_last_read_messages`");
        db.execSQL("DROP TABLE IF EXISTS `participant_conversation_join`");
        db.execSQL("DROP TABLE IF EXISTS `tour_tags`");
        db.execSQL("DROP TABLE IF EXISTS `tour_tag_and_conversation_join`");
        db.execSQL("DROP TABLE IF EXISTS `user_tag_and_conversation_join`");
        db.execSQL("DROP TABLE IF EXISTS `message_templates`");
        db.execSQL("DROP TABLE IF EXISTS `message_template_topics`");
        db.execSQL("DROP TABLE IF EXISTS `message_template_languages`");
        // mCallbacks is null when no callbacks were registered on the builder. Each registered
        // callback's onDestructiveMigration runs after the drops, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables on a brand-new file, so callbacks can already insert into
        // every table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored first so RoomDatabase and the tracker setup that follows can
        // use it. The invalidation tracker is initialised before user onOpen callbacks, so writes
        // made by those callbacks are already tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers Room installed before migrations alter tables.
        // This schema defines no FTS tables, so there is nothing to recreate afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because the schema has no FTS tables or views whose triggers would need
      // reinstalling after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Rebuilds the expected shape of each table and compares it with the live one, returning on
      // the first mismatch. If both conversations and messages differ, only conversations is
      // reported. An invalid result makes RoomOpenHelper fail the open with this message instead
      // of letting DAOs run against a wrong schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The initial capacity of 26 equals the number of conversation columns listed below.
        final HashMap<String, TableInfo.Column> _columnsConversations = new HashMap<String, TableInfo.Column>(26);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 means
        // not part of it), default value (none here), and where the definition comes from.
        _columnsConversations.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks the sole primary-key column. It must agree with PRIMARY
        // KEY(`twilio_conversation_sid`) in createAllTables, or the comparison fails.
        _columnsConversations.put("twilio_conversation_sid", new TableInfo.Column("twilio_conversation_sid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("twilio_conversation_unique_name", new TableInfo.Column("twilio_conversation_unique_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("twilio_conversation_friendly_name", new TableInfo.Column("twilio_conversation_friendly_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("twilio_cover_image_url", new TableInfo.Column("twilio_cover_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("default_channel_name", new TableInfo.Column("default_channel_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("tour_start_date", new TableInfo.Column("tour_start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("tour_end_date", new TableInfo.Column("tour_end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("tour_timezone", new TableInfo.Column("tour_timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("unread_message_count", new TableInfo.Column("unread_message_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("group_tour_id", new TableInfo.Column("group_tour_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("group_tour_chat_channel_id", new TableInfo.Column("group_tour_chat_channel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("channel_category_type", new TableInfo.Column("channel_category_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("last_message_date_time", new TableInfo.Column("last_message_date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("last_message_text", new TableInfo.Column("last_message_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("date_created", new TableInfo.Column("date_created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("notification_level", new TableInfo.Column("notification_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("modification_timestamp", new TableInfo.Column("modification_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("cover_image_prefix", new TableInfo.Column("cover_image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("cover_image_suffix", new TableInfo.Column("cover_image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("subject_image_prefix", new TableInfo.Column("subject_image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversations.put("subject_image_suffix", new TableInfo.Column("subject_image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table must have no foreign keys or indexes. An index added on disk
        // by a hand-written migration would therefore fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversations = new TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
        // Reads the live column, foreign-key and index definitions of the table from SQLite. A
        // missing table yields an info with no columns, which cannot equal the expected one.
        final TableInfo _existingConversations = TableInfo.read(db, "conversations");
        // The message names the table and its entity class, then prints the expected and found
        // definitions so a migration author can compare them line by line.
        if (!_infoConversations.equals(_existingConversations)) {
          return new RoomOpenHelper.ValidationResult(false, "conversations(com.solvodex.client.features.feature_chat.data.model.entity.ConversationEntity).\n"
                  + " Expected:\n" + _infoConversations + "\n"
                  + " Found:\n" + _existingConversations);
        }
        // The capacity of 14 matches the message columns below.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(14);
        // Text primary key at position 1. The NOT NULL column in createAllTables matches the true
        // flag here.
        _columnsMessages.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("conversation_sid", new TableInfo.Column("conversation_sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("conversation_unique_name", new TableInfo.Column("conversation_unique_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // message_index and created_timestamp are NOT NULL integers, so entities must always
        // supply them.
        _columnsMessages.put("message_index", new TableInfo.Column("message_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("created_timestamp", new TableInfo.Column("created_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("created_date", new TableInfo.Column("created_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("updated_date", new TableInfo.Column("updated_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("sent_status", new TableInfo.Column("sent_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("delivery_methods", new TableInfo.Column("delivery_methods", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(db, "messages");
        if (!_infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // Media has 8 columns, and sid is its only key column.
        final HashMap<String, TableInfo.Column> _columnsMedia = new HashMap<String, TableInfo.Column>(8);
        _columnsMedia.put("sid", new TableInfo.Column("sid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("message_sid", new TableInfo.Column("message_sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("local_file_uri", new TableInfo.Column("local_file_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedia = new TableInfo("media", _columnsMedia, _foreignKeysMedia, _indicesMedia);
        final TableInfo _existingMedia = TableInfo.read(db, "media");
        if (!_infoMedia.equals(_existingMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "media(com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia);
        }
        // For participants, id is position 0 while identity below is position 1, matching PRIMARY
        // KEY(`identity`) rather than the id column.
        final HashMap<String, TableInfo.Column> _columnsParticipants = new HashMap<String, TableInfo.Column>(14);
        _columnsParticipants.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("identity", new TableInfo.Column("identity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("shortened_display_name", new TableInfo.Column("shortened_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The role flags are expected as NOT NULL INTEGER, and whatsapp_status below as nullable
        // INTEGER.
        _columnsParticipants.put("is_staff", new TableInfo.Column("is_staff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("is_guide", new TableInfo.Column("is_guide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("whatsapp_status", new TableInfo.Column("whatsapp_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("avatar_prefix", new TableInfo.Column("avatar_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipants.put("avatar_suffix", new TableInfo.Column("avatar_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParticipants = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParticipants = new TableInfo("participants", _columnsParticipants, _foreignKeysParticipants, _indicesParticipants);
        final TableInfo _existingParticipants = TableInfo.read(db, "participants");
        if (!_infoParticipants.equals(_existingParticipants)) {
          return new RoomOpenHelper.ValidationResult(false, "participants(com.solvodex.client.features.feature_chat.data.model.entity.ParticipantEntity).\n"
                  + " Expected:\n" + _infoParticipants + "\n"
                  + " Found:\n" + _existingParticipants);
        }
        // Composite key example: identity has position 1 and conversation_sid has position 2,
        // matching PRIMARY KEY(`identity`, `conversation_sid`). Swapping the two positions would
        // fail validation even though the same columns exist.
        final HashMap<String, TableInfo.Column> _columnsParticipantRoles = new HashMap<String, TableInfo.Column>(3);
        _columnsParticipantRoles.put("identity", new TableInfo.Column("identity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantRoles.put("conversation_sid", new TableInfo.Column("conversation_sid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantRoles.put("conversation_role", new TableInfo.Column("conversation_role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipantRoles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParticipantRoles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParticipantRoles = new TableInfo("participant_roles", _columnsParticipantRoles, _foreignKeysParticipantRoles, _indicesParticipantRoles);
        final TableInfo _existingParticipantRoles = TableInfo.read(db, "participant_roles");
        if (!_infoParticipantRoles.equals(_existingParticipantRoles)) {
          return new RoomOpenHelper.ValidationResult(false, "participant_roles(com.solvodex.client.features.feature_chat.data.model.entity.ParticipantRoleEntity).\n"
                  + " Expected:\n" + _infoParticipantRoles + "\n"
                  + " Found:\n" + _existingParticipantRoles);
        }
        // Same composite key layout as participant_roles, plus a NOT NULL integer read position.
        final HashMap<String, TableInfo.Column> _columnsParticipantLastReadMessages = new HashMap<String, TableInfo.Column>(3);
        _columnsParticipantLastReadMessages.put("identity", new TableInfo.Column("identity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantLastReadMessages.put("conversation_sid", new TableInfo.Column("conversation_sid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantLastReadMessages.put("last_read_message_index", new TableInfo.Column("last_read_message_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipantLastReadMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParticipantLastReadMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParticipantLastReadMessages = new TableInfo("participant_last_read_messages", _columnsParticipantLastReadMessages, _foreignKeysParticipantLastReadMessages, _indicesParticipantLastReadMessages);
        final TableInfo _existingParticipantLastReadMessages = TableInfo.read(db, "participant_last_read_messages");
        if (!_infoParticipantLastReadMessages.equals(_existingParticipantLastReadMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "participant_last_read_messages(com.solvodex.client.features.feature_chat.data.model.entity.ParticipantLastReadMessageEntity).\n"
                  + " Expected:\n" + _infoParticipantLastReadMessages + "\n"
                  + " Found:\n" + _existingParticipantLastReadMessages);
        }
        // Join tables list only their two key columns, at positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsParticipantConversationJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsParticipantConversationJoin.put("identity", new TableInfo.Column("identity", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantConversationJoin.put("conversation_sid", new TableInfo.Column("conversation_sid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipantConversationJoin = new HashSet<TableInfo.ForeignKey>(0);
        // Expects exactly the two non-unique single-column ascending indexes created in
        // createAllTables, matched by name.
        final HashSet<TableInfo.Index> _indicesParticipantConversationJoin = new HashSet<TableInfo.Index>(2);
        _indicesParticipantConversationJoin.add(new TableInfo.Index("index_participant_conversation_join_identity", false, Arrays.asList("identity"), Arrays.asList("ASC")));
        _indicesParticipantConversationJoin.add(new TableInfo.Index("index_participant_conversation_join_conversation_sid", false, Arrays.asList("conversation_sid"), Arrays.asList("ASC")));
        final TableInfo _infoParticipantConversationJoin = new TableInfo("participant_conversation_join", _columnsParticipantConversationJoin, _foreignKeysParticipantConversationJoin, _indicesParticipantConversationJoin);
        final TableInfo _existingParticipantConversationJoin = TableInfo.read(db, "participant_conversation_join");
        if (!_infoParticipantConversationJoin.equals(_existingParticipantConversationJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "participant_conversation_join(com.solvodex.client.features.feature_chat.data.model.entity.ParticipantAndConversationJoin).\n"
                  + " Expected:\n" + _infoParticipantConversationJoin + "\n"
                  + " Found:\n" + _existingParticipantConversationJoin);
        }
        // Tour tags have 4 columns with an integer id as their only key.
        final HashMap<String, TableInfo.Column> _columnsTourTags = new HashMap<String, TableInfo.Column>(4);
        _columnsTourTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourTags.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourTags.put("friendly_name", new TableInfo.Column("friendly_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourTags.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTourTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTourTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTourTags = new TableInfo("tour_tags", _columnsTourTags, _foreignKeysTourTags, _indicesTourTags);
        final TableInfo _existingTourTags = TableInfo.read(db, "tour_tags");
        if (!_infoTourTags.equals(_existingTourTags)) {
          return new RoomOpenHelper.ValidationResult(false, "tour_tags(com.solvodex.client.features.feature_chat.data.model.entity.TourTagEntity).\n"
                  + " Expected:\n" + _infoTourTags + "\n"
                  + " Found:\n" + _existingTourTags);
        }
        // tour_tag_id is an INTEGER and conversation_sid is TEXT, so the key mixes affinities.
        // Both must still match the created table exactly.
        final HashMap<String, TableInfo.Column> _columnsTourTagAndConversationJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsTourTagAndConversationJoin.put("tour_tag_id", new TableInfo.Column("tour_tag_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourTagAndConversationJoin.put("conversation_sid", new TableInfo.Column("conversation_sid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTourTagAndConversationJoin = new HashSet<TableInfo.ForeignKey>(0);
        // Same two-index expectation as the participant join, using the tour-tag index names.
        final HashSet<TableInfo.Index> _indicesTourTagAndConversationJoin = new HashSet<TableInfo.Index>(2);
        _indicesTourTagAndConversationJoin.add(new TableInfo.Index("index_tour_tag_and_conversation_join_tour_tag_id", false, Arrays.asList("tour_tag_id"), Arrays.asList("ASC")));
        _indicesTourTagAndConversationJoin.add(new TableInfo.Index("index_tour_tag_and_conversation_join_conversation_sid", false, Arrays.asList("conversation_sid"), Arrays.asList("ASC")));
        final TableInfo _infoTourTagAndConversationJoin = new TableInfo("tour_tag_and_conversation_join", _columnsTourTagAndConversationJoin, _foreignKeysTourTagAndConversationJoin, _indicesTourTagAndConversationJoin);
        final TableInfo _existingTourTagAndConversationJoin = TableInfo.read(db, "tour_tag_and_conversation_join");
        if (!_infoTourTagAndConversationJoin.equals(_existingTourTagAndConversationJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "tour_tag_and_conversation_join(com.solvodex.client.features.feature_chat.data.model.entity.TourTagAndConversationJoin).\n"
                  + " Expected:\n" + _infoTourTagAndConversationJoin + "\n"
                  + " Found:\n" + _existingTourTagAndConversationJoin);
        }
        // The user-tag join mirrors the tour-tag join: an integer tag id at key position 1 and a
        // text sid at position 2.
        final HashMap<String, TableInfo.Column> _columnsUserTagAndConversationJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsUserTagAndConversationJoin.put("user_tag_id", new TableInfo.Column("user_tag_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTagAndConversationJoin.put("conversation_sid", new TableInfo.Column("conversation_sid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTagAndConversationJoin = new HashSet<TableInfo.ForeignKey>(0);
        // Both of this table's index names must match those created in createAllTables.
        final HashSet<TableInfo.Index> _indicesUserTagAndConversationJoin = new HashSet<TableInfo.Index>(2);
        _indicesUserTagAndConversationJoin.add(new TableInfo.Index("index_user_tag_and_conversation_join_user_tag_id", false, Arrays.asList("user_tag_id"), Arrays.asList("ASC")));
        _indicesUserTagAndConversationJoin.add(new TableInfo.Index("index_user_tag_and_conversation_join_conversation_sid", false, Arrays.asList("conversation_sid"), Arrays.asList("ASC")));
        final TableInfo _infoUserTagAndConversationJoin = new TableInfo("user_tag_and_conversation_join", _columnsUserTagAndConversationJoin, _foreignKeysUserTagAndConversationJoin, _indicesUserTagAndConversationJoin);
        final TableInfo _existingUserTagAndConversationJoin = TableInfo.read(db, "user_tag_and_conversation_join");
        if (!_infoUserTagAndConversationJoin.equals(_existingUserTagAndConversationJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "user_tag_and_conversation_join(com.solvodex.client.features.feature_chat.data.model.entity.UserTagAndConversationJoin).\n"
                  + " Expected:\n" + _infoUserTagAndConversationJoin + "\n"
                  + " Found:\n" + _existingUserTagAndConversationJoin);
        }
        // Templates have 5 columns. title, text and language are required, while topic is not.
        final HashMap<String, TableInfo.Column> _columnsMessageTemplates = new HashMap<String, TableInfo.Column>(5);
        _columnsMessageTemplates.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTemplates.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTemplates.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTemplates.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable INTEGER with no foreign key, so a topic value need not exist in
        // message_template_topics.
        _columnsMessageTemplates.put("topic", new TableInfo.Column("topic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTemplates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageTemplates = new TableInfo("message_templates", _columnsMessageTemplates, _foreignKeysMessageTemplates, _indicesMessageTemplates);
        final TableInfo _existingMessageTemplates = TableInfo.read(db, "message_templates");
        if (!_infoMessageTemplates.equals(_existingMessageTemplates)) {
          return new RoomOpenHelper.ValidationResult(false, "message_templates(com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateEntity).\n"
                  + " Expected:\n" + _infoMessageTemplates + "\n"
                  + " Found:\n" + _existingMessageTemplates);
        }
        // Topics are just an integer id and a required name.
        final HashMap<String, TableInfo.Column> _columnsMessageTemplateTopics = new HashMap<String, TableInfo.Column>(2);
        _columnsMessageTemplateTopics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTemplateTopics.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTemplateTopics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTemplateTopics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageTemplateTopics = new TableInfo("message_template_topics", _columnsMessageTemplateTopics, _foreignKeysMessageTemplateTopics, _indicesMessageTemplateTopics);
        final TableInfo _existingMessageTemplateTopics = TableInfo.read(db, "message_template_topics");
        if (!_infoMessageTemplateTopics.equals(_existingMessageTemplateTopics)) {
          return new RoomOpenHelper.ValidationResult(false, "message_template_topics(com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateTopicEntity).\n"
                  + " Expected:\n" + _infoMessageTemplateTopics + "\n"
                  + " Found:\n" + _existingMessageTemplateTopics);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageTemplateLanguages = new HashMap<String, TableInfo.Column>(2);
        // The text code is the whole primary key, so two languages with the same code cannot
        // coexist.
        _columnsMessageTemplateLanguages.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTemplateLanguages.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTemplateLanguages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTemplateLanguages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageTemplateLanguages = new TableInfo("message_template_languages", _columnsMessageTemplateLanguages, _foreignKeysMessageTemplateLanguages, _indicesMessageTemplateLanguages);
        final TableInfo _existingMessageTemplateLanguages = TableInfo.read(db, "message_template_languages");
        if (!_infoMessageTemplateLanguages.equals(_existingMessageTemplateLanguages)) {
          return new RoomOpenHelper.ValidationResult(false, "message_template_languages(com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateLanguageEntity).\n"
                  + " Expected:\n" + _infoMessageTemplateLanguages + "\n"
                  + " Found:\n" + _existingMessageTemplateLanguages);
        }
        // Reached only when all thirteen tables matched. The null message is unused for a valid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a32693d9322b20a3b853b56ffdfee06", "59f5c21f06b8e88d59101cb1d78b63cf");
    // The file name comes from the Room configuration. SupportSQLiteOpenHelper treats a null name
    // as an in-memory database, and in that case nothing here writes to disk.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the Room configuration builds the actual helper. The RoomOpenHelper
    // callback above drives creation, migration and validation when it first opens.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views depending on
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the thirteen tables whose changes are reported to observers. A table missing from this
    // list would still be written by DAOs, but observers of it would never be notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversations","messages","media","participants","participant_roles","participant_last_read_messages","participant_conversation_join","tour_tags","tour_tag_and_conversation_join","user_tag_and_conversation_join","message_templates","message_template_topics","message_template_languages");
  }

  /**
   * Deletes every row of every schema table in one transaction, then shrinks the file. The table
   * structure and room_master_table are kept.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, because the deletes and VACUUM below can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // RoomDatabase's beginTransaction is used rather than the raw connection's, so the
      // invalidation tracker sees the change and notifies observers once the transaction ends.
      super.beginTransaction();
      // No table declares a foreign key, so the order of these deletes does not matter for
      // constraint checks.
      _db.execSQL("DELETE FROM `conversations`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `media`");
      _db.execSQL("DELETE FROM `participants`");
      _db.execSQL("DELETE FROM `participant_roles`");
      _db.execSQL("DELETE FROM `participant_last_read_messages`");
      _db.execSQL("DELETE FROM `participant_conversation_join`");
      _db.execSQL("DELETE FROM `tour_tags`");
      _db.execSQL("DELETE FROM `tour_tag_and_conversation_join`");
      _db.execSQL("DELETE FROM `user_tag_and_conversation_join`");
      _db.execSQL("DELETE FROM `message_templates`");
      _db.execSQL("DELETE FROM `message_template_topics`");
      _db.execSQL("DELETE FROM `message_template_languages`");
      // Marked successful only after all thirteen deletes ran. If any delete throws,
      // endTransaction rolls every table back.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even on failure. The cleanup after it also
      // runs on failure, against whatever state the rollback left.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // this step is skipped and the space is not reclaimed now.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares it needs.
   * RoomDatabase uses these lists to check converters supplied through the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConversationDao.class, ConversationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaDao.class, MediaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParticipantsDao.class, ParticipantsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParticipantRolesDao.class, ParticipantRolesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParticipantLastReadMessageDao.class, ParticipantLastReadMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourTagsDao.class, TourTagsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageTemplatesDao.class, MessageTemplatesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageTemplatesTopicDao.class, MessageTemplatesTopicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageTemplatesLanguageDao.class, MessageTemplatesLanguageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returned empty, so no AutoMigrationSpec instances are required from the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are contributed. Version changes from 17 rely on whatever migrations
    // the Room configuration supplies.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. The first check skips the lock once the DAO exists, and the
   * second check inside the lock stops two threads that both saw null from building two instances,
   * so every caller gets the same DAO. The same pattern repeats in each accessor below.
   */
  @Override
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        // The return sits inside the lock so a thread that lost the race returns the instance the
        // winning thread stored.
        return _conversationDao;
      }
    }
  }

  /**
   * Same lazy pattern, with MessageDao_Impl built on this database.
   */
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Same lazy pattern, for media.
   */
  @Override
  public MediaDao mediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  /**
   * Same lazy pattern, for participants.
   */
  @Override
  public ParticipantsDao participantsDao() {
    if (_participantsDao != null) {
      return _participantsDao;
    } else {
      synchronized(this) {
        if(_participantsDao == null) {
          _participantsDao = new ParticipantsDao_Impl(this);
        }
        return _participantsDao;
      }
    }
  }

  /**
   * Same lazy pattern, for participant roles.
   */
  @Override
  public ParticipantRolesDao participantRolesDao() {
    if (_participantRolesDao != null) {
      return _participantRolesDao;
    } else {
      synchronized(this) {
        if(_participantRolesDao == null) {
          _participantRolesDao = new ParticipantRolesDao_Impl(this);
        }
        return _participantRolesDao;
      }
    }
  }

  /**
   * Same lazy pattern. This accessor fills _participantLastReadMessageDao despite its shorter
   * name.
   */
  @Override
  public ParticipantLastReadMessageDao participantLastMessageDao() {
    if (_participantLastReadMessageDao != null) {
      return _participantLastReadMessageDao;
    } else {
      synchronized(this) {
        if(_participantLastReadMessageDao == null) {
          _participantLastReadMessageDao = new ParticipantLastReadMessageDao_Impl(this);
        }
        return _participantLastReadMessageDao;
      }
    }
  }

  /**
   * Same lazy pattern, for tour tags.
   */
  @Override
  public TourTagsDao tourTagsDao() {
    if (_tourTagsDao != null) {
      return _tourTagsDao;
    } else {
      synchronized(this) {
        if(_tourTagsDao == null) {
          _tourTagsDao = new TourTagsDao_Impl(this);
        }
        return _tourTagsDao;
      }
    }
  }

  /**
   * Same lazy pattern, for message templates.
   */
  @Override
  public MessageTemplatesDao messageTemplatesDao() {
    if (_messageTemplatesDao != null) {
      return _messageTemplatesDao;
    } else {
      synchronized(this) {
        if(_messageTemplatesDao == null) {
          _messageTemplatesDao = new MessageTemplatesDao_Impl(this);
        }
        return _messageTemplatesDao;
      }
    }
  }

  /**
   * Same lazy pattern. The accessor name uses Topics while the DAO type uses Topic.
   */
  @Override
  public MessageTemplatesTopicDao messageTemplateTopicsDao() {
    if (_messageTemplatesTopicDao != null) {
      return _messageTemplatesTopicDao;
    } else {
      synchronized(this) {
        if(_messageTemplatesTopicDao == null) {
          _messageTemplatesTopicDao = new MessageTemplatesTopicDao_Impl(this);
        }
        return _messageTemplatesTopicDao;
      }
    }
  }

  /**
   * Same lazy pattern, for template languages. It is the last of the ten DAO accessors, matching
   * the ten entries in getRequiredTypeConverters.
   */
  @Override
  public MessageTemplatesLanguageDao messageTemplateLanguagesDao() {
    if (_messageTemplatesLanguageDao != null) {
      return _messageTemplatesLanguageDao;
    } else {
      synchronized(this) {
        if(_messageTemplatesLanguageDao == null) {
          _messageTemplatesLanguageDao = new MessageTemplatesLanguageDao_Impl(this);
        }
        return _messageTemplatesLanguageDao;
      }
    }
  }
}
