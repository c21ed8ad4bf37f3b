/*
 * Adapts a Flow<Data<User>> into a Flow<User> by collecting upstream through
 * ConversationInteractorImplIsChatAvailableMapNotNullCollector, so only non-null content reaches
 * downstream. Each downstream collect starts a new upstream collection.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ConversationInteractorImplIsChatAvailableMapNotNullFlow(private val flow: Flow<Data<User>>) : Flow<User> {
    override suspend fun collect(collector: FlowCollector<User>) {
        flow.collect(
            collector = ConversationInteractorImplIsChatAvailableMapNotNullCollector(
                collector = collector,
            ),
        )
    }
}
