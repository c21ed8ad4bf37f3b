/*
 * Loads all user tags from the tag DAO, keyed by string, for ConversationsCombiner to look up by
 * conversation sid.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.data.model.entity.TourTagEntity
import kotlinx.coroutines.CoroutineScope

internal class UserTagsLoader(
    val cache: ChatCacheImpl
) : suspend (CoroutineScope) -> Map<String, List<TourTagEntity>> {
    override suspend fun invoke(scope: CoroutineScope) = cache.tourTagsDao.getAllUserTags()
}
