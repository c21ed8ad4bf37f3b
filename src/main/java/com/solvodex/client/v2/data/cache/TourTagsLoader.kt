/*
 * Loads every tour tag from the cache's tag DAO, keyed by string, which ConversationsCombiner
 * reads by conversation sid.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.data.model.entity.TourTagEntity
import kotlinx.coroutines.CoroutineScope

internal class TourTagsLoader(
    val cache: ChatCacheImpl
) : suspend (CoroutineScope) -> Map<String, List<TourTagEntity>> {
    override suspend fun invoke(scope: CoroutineScope) = cache.tourTagsDao.getAllTourTags()
}
