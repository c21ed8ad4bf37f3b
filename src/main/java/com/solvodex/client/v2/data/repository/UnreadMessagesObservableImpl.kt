package com.solvodex.client.v2.data.repository

import com.solvodex.client.v2.domain.repository.ChatStorage
import com.solvodex.client.v2.domain.repository.UnreadMessagesObservable
import io.reactivex.Observable

/**
 * Whether the chat has unread messages, kept in ChatStorage so it survives restarts.
 */
class UnreadMessagesObservableImpl(
    private val chatStorage: ChatStorage
) : UnreadMessagesObservable {
    /**
     * Only writes the flag; observeUnreadMessages reads the same storage, not this call.
     */
    override suspend fun setUnreadMessages(isNewMessages: Boolean) {
        chatStorage.isNewMessages = isNewMessages
    }

    override fun observeUnreadMessages(): Observable<Boolean> = chatStorage.isNewMessagesObservable()
}
