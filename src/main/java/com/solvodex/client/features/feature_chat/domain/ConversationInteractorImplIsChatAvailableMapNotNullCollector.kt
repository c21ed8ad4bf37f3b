/*
 * Forwards the content of each incoming Data<User> to the wrapped collector and drops any emission
 * whose content is null.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationInteractorImplIsChatAvailableMapNotNullCollector(private val collector: FlowCollector<User>) : FlowCollector<Data<User>> {
    override suspend fun emit(data: Data<User>) {
        data.content?.let { content -> collector.emit(content) }
    }
}
