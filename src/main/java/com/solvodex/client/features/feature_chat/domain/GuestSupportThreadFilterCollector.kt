/*
 * Passes each Data of conversation lists on to the wrapped collector, but drops any value whose
 * content is null, whatever its error or loading fields hold.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation

import kotlinx.coroutines.flow.FlowCollector

class GuestSupportThreadFilterCollector(
    private val collector: FlowCollector<Data<List<Conversation>>>
) : FlowCollector<Data<List<Conversation>>> {

    override suspend fun emit(value: Data<List<Conversation>>) {
        // A null content ends this emit with nothing sent, so downstream never sees that value.
        if (value.content == null) return

        collector.emit(value)
    }
}
