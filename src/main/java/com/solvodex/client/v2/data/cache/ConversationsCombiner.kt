/*
 * Turns stored conversation entities and their tour and user tag lists into domain conversations,
 * giving one result per entity in input order.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.data.model.entity.ConversationEntity
import com.solvodex.client.features.feature_chat.data.model.entity.TourTagEntity
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.v2.data.mapper.toDomain

internal object ConversationsCombiner :
    (List<ConversationEntity>,
     Map<String, List<TourTagEntity>>,
     Map<String, List<TourTagEntity>>) -> List<Conversation> {

    override fun invoke(
        chatsEntities: List<ConversationEntity>,
        tourTagsEntities: Map<String, List<TourTagEntity>>,
        userTagsEntities: Map<String, List<TourTagEntity>>
    ): List<Conversation> {
        return chatsEntities.map {
            it.toDomain(
                tourTagsEntities[it.twilioConversationSid]?.map { tag ->
                    tag.toDomain()
                },
                userTagsEntities[it.twilioConversationSid]?.map {
                        tag -> tag.toDomain()
                }
            )
        }
    }
}
