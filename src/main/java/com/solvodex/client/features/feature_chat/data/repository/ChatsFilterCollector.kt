/*
 * Wraps a downstream collector and drops each value whose content is null; an empty conversation
 * list is not null and still passes.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only data that has content.
 */
class ChatsFilterCollector(
    private val downstream: FlowCollector<Data<List<Conversation>?>>,
) : FlowCollector<Data<List<Conversation>?>> {

    override suspend fun emit(value: Data<List<Conversation>?>) {
        if (value.content != null) downstream.emit(value)
    }
}
