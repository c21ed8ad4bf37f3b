/*
 * Unwraps each Data of conversation lists to its bare content and emits that list to the wrapped
 * collector, dropping the error and loading fields.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation

import kotlinx.coroutines.flow.FlowCollector

class GuestSupportThreadMapCollector(
    private val collector: FlowCollector<List<Conversation>>
) : FlowCollector<Data<List<Conversation>>> {

    override suspend fun emit(value: Data<List<Conversation>>) {
        // Requires non-null content: a null content makes the !! throw a NullPointerException
        // before anything is emitted.
        val data = value.content!!

        collector.emit(data)
    }
}
