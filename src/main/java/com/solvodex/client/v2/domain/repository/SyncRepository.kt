/*
 * Declares suspending sync of user data, conversations and other data, plus polling and disposal,
 * with RxJava Observables reporting general and conversation sync progress.
 */
package com.solvodex.client.v2.domain.repository

import io.reactivex.Observable

interface SyncRepository {
    suspend fun syncUserData()
    suspend fun syncUserDataIfNeeded()
    suspend fun syncConversations()
    suspend fun syncSingleConversation(id: Long)
    suspend fun syncOtherData()
    suspend fun syncAll()
    suspend fun pollData()
    suspend fun dispose()
    fun observeSyncProgress(): Observable<Boolean>
    fun observeConversationSyncProgress(): Observable<Boolean>
}
