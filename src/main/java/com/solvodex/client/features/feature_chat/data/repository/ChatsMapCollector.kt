/*
 * Unwraps each value to its conversation list and forwards that list downstream.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation

import kotlinx.coroutines.flow.FlowCollector

class ChatsMapCollector(private val downstream: FlowCollector<List<Conversation>>) :
    FlowCollector<Data<List<Conversation>?>> {

    override suspend fun emit(value: Data<List<Conversation>?>) {
        // Null content throws here, so such values must be dropped upstream first.
        value.content!!.let { downstream.emit(it) }
    }
}
