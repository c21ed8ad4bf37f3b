/*
 * Signals that message data is initialised, returning true as soon as loading is false.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Message

internal class MessagesInitAwaiter : suspend (Data<List<Message>>) -> Boolean {
    override suspend fun invoke(data: Data<List<Message>>) = !data.loading
}
