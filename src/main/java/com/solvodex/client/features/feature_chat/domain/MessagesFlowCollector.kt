/*
 * Converts each Data of messages into Data of message groups by applying MessagesByDay to the
 * content through mapContent, then emits the result to the wrapped collector.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.base.mapContent
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessagesGroup

import kotlinx.coroutines.flow.FlowCollector

class MessagesFlowCollector(
    private val collector: FlowCollector<Data<List<MessagesGroup>>>
) : FlowCollector<Data<List<Message>>> {

    override suspend fun emit(value: Data<List<Message>>) {
        // How a null content and the error and loading fields are handled is left to mapContent;
        // this method adds no checks of its own before emitting.
        val data = value.mapContent { list ->
            MessagesByDay(list)
        }

        collector.emit(data)
    }
}
