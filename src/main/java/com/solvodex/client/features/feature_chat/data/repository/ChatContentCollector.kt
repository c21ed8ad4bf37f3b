/*
 * Bridges a collector of domain Conversation data to a source of Twilio conversation data, mapping
 * the content of each emitted value with ObserveChatContentMapper for the given sid.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.base.mapContent
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import kotlinx.coroutines.flow.FlowCollector

internal class ChatContentCollector(
    private val collector: FlowCollector<Data<Conversation>>,
    private val sid: String,
) : FlowCollector<Data<com.twilio.conversations.Conversation>> {
    override suspend fun emit(value: Data<com.twilio.conversations.Conversation>) {
        collector.emit(value.mapContent(ObserveChatContentMapper(sid)))
    }
}
