/*
 * Keeps sync progress markers (versions, flags and timestamps) in a private SharedPreferences file
 * and brings that file up to the current schema version during construction. Each property reads
 * its key with 0 or false as the default when the key is absent, and writes it back through its
 * own edit. The two clear methods reset fixed groups of those keys.
 */
package com.solvodex.client.v2.data.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvodex.client.v2.data.storage.migration.SharedPrefMigration
import com.solvodex.client.v2.data.storage.migration.SharedPrefMigrator

internal class SyncStorageImpl(
    context: Context,
    migrations: List<SharedPrefMigration<SyncStorage>>,
    version: Int = 1
) : SyncStorage {
    /**
     * Must stay declared above the init block, because initializers run top to bottom and the
     * migrator needs pref already set.
     */
    private val pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    init {
        val migrator = SharedPrefMigrator(version, migrations)
        // Passes this object while construction is still running; migrations can already use its
        // properties because they only go through pref, which is set by now.
        migrator.migrate(pref, this)
    }

    override var syncVersion: Long
        get() = pref.getLong(SYNC_VERSION, 0L)
        set(value) {
            // Every setter uses edit without commit, so the change is applied: the in-memory value
            // updates at once and the disk write happens in the background.
            pref.edit {
                putLong(SYNC_VERSION, value)
            }
        }

    override var userSyncVersion: Long
        get() = pref.getLong(USER_SYNC_VERSION, 0L)
        set(value) {
            pref.edit {
                putLong(USER_SYNC_VERSION, value)
            }
        }

    override var conversationSyncVersion: Long
        get() = pref.getLong(CONVERSATION_SYNC_VERSION, 0L)
        set(value) {
            pref.edit {
                putLong(CONVERSATION_SYNC_VERSION, value)
            }
        }

    override var isConversationsSynced: Boolean
        get() = pref.getBoolean(CONVERSATIONS_SYNCED, false)
        set(value) {
            pref.edit {
                putBoolean(CONVERSATIONS_SYNCED, value)
            }
        }

    override var isUserDataSynced: Boolean
        get() = pref.getBoolean(USER_DATA_SYNCED, false)
        set(value) {
            pref.edit {
                putBoolean(USER_DATA_SYNCED, value)
            }
        }

    override var snapshotVersion: Long
        get() = pref.getLong(SNAPSHOT_VERSION, 0L)
        set(value) {
            pref.edit {
                putLong(SNAPSHOT_VERSION, value)
            }
        }

    override var conversationSyncTimestamp: Long
        get() = pref.getLong(CONVERSATION_SYNC_TIMESTAMP, 0L)
        set(value) {
            pref.edit {
                putLong(CONVERSATION_SYNC_TIMESTAMP, value)
            }
        }

    override var checkInUpdateTimestamp: Long
        get() = pref.getLong(CHECK_IN_UPDATE_TIMESTAMP, 0L)
        set(value) {
            pref.edit {
                putLong(CHECK_IN_UPDATE_TIMESTAMP, value)
            }
        }

    /**
     * Resets the user and conversation markers as five separate edits; syncVersion,
     * snapshotVersion and checkInUpdateTimestamp keep their values.
     */
    override fun clearUserData() {
        userSyncVersion = 0
        isUserDataSynced = false
        conversationSyncVersion = 0
        isConversationsSynced = false
        conversationSyncTimestamp = 0
    }

    /**
     * Resets only the shared markers; checkInUpdateTimestamp is cleared by neither this nor
     * clearUserData.
     */
    override fun clearCommonData() {
        syncVersion = 0
        snapshotVersion = 0
    }

    private companion object {
        const val PREF_NAME = "sync_storage"

        const val SYNC_VERSION = "sync_version"
        const val USER_SYNC_VERSION = "user_sync_version"
        const val CONVERSATION_SYNC_VERSION = "conversation_sync_version"
        const val CONVERSATIONS_SYNCED = "conversations_synced"
        const val USER_DATA_SYNCED = "user_data_synced"
        const val SNAPSHOT_VERSION = "snapshot_version"
        const val CONVERSATION_SYNC_TIMESTAMP = "conversation_sync_timestamp"
        const val CHECK_IN_UPDATE_TIMESTAMP = "check_in_update_timestamp"
    }
}
