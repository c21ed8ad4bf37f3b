/*
 * Reads all conversation entities from the cache's chat DAO, in the same loader shape that
 * ConversationsLoader runs inside async.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.data.model.entity.ConversationEntity
import kotlinx.coroutines.CoroutineScope

internal class ConversationEntitiesLoader(
    val cache: ChatCacheImpl
) : suspend (CoroutineScope) -> List<ConversationEntity> {
    override suspend fun invoke(scope: CoroutineScope) = cache.chatDao.getAll()
}
