/*
 * Declares persisted sync state: version numbers, sync-done flags and timestamps, with separate
 * clears for common data and user data. DEFAULT is the shared starting value of 0.
 */
package com.solvodex.client.v2.data.storage

interface SyncStorage {
    var syncVersion: Long
    var conversationSyncVersion: Long
    var userSyncVersion: Long
    var snapshotVersion: Long
    var isConversationsSynced: Boolean
    var isUserDataSynced: Boolean
    var conversationSyncTimestamp: Long
    var checkInUpdateTimestamp: Long
    fun clearCommonData()
    fun clearUserData()

    companion object {
        const val DEFAULT: Long = 0L
    }
}
