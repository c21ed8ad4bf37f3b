/*
 * Builds the domain conversation list by starting three reads concurrently on the given scope:
 * conversations, tour tags and user tags. It then passes the three Deferred results and
 * ConversationsCombiner to the cache's awaitAll to merge them.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.domain.model.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ConversationsLoader(
    private val cache: ChatCacheImpl
) : suspend (CoroutineScope) -> List<Conversation> {
    override suspend fun invoke(scope: CoroutineScope): List<Conversation> {
        val chatsAsync = scope.async { ConversationEntitiesLoader(cache).invoke(scope) }
        val tourTagsAsync = scope.async { TourTagsLoader(cache).invoke(scope) }
        val userTagsAsync = scope.async { UserTagsLoader(cache).invoke(scope) }

        return cache.awaitAll(
            chatsAsync, tourTagsAsync, userTagsAsync,
            ConversationsCombiner
        )
    }
}
