/*
 * Decides when chat data is ready by returning true once its Data wrapper stops loading.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation

internal class ChatsInitAwaiter : suspend (Data<List<Conversation>>) -> Boolean {
    override suspend fun invoke(data: Data<List<Conversation>>) = !data.loading
}
