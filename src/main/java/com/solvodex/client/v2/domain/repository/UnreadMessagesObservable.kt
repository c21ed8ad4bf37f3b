/*
 * Sets the unread-messages flag by suspending and observes it through RxJava.
 */
package com.solvodex.client.v2.domain.repository

import io.reactivex.Observable

interface UnreadMessagesObservable {
    suspend fun setUnreadMessages(isNewMessages: Boolean)
    fun observeUnreadMessages(): Observable<Boolean>
}
