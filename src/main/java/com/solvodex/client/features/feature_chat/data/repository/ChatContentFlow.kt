/*
 * Presents a flow of Twilio conversation data as a flow of domain Conversation data: collecting it
 * collects source through a ChatContentCollector that maps each value for sid.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.base.Data
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatContentFlow(
    private val source: Flow<Data<com.twilio.conversations.Conversation>>,
    private val sid: String
) : Flow<Data<Conversation>> {
    override suspend fun collect(collector: FlowCollector<Data<Conversation>>) {
        source.collect(ChatContentCollector(collector, sid))
    }
}
