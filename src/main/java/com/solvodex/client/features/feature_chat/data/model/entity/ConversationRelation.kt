package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Room fills tourTags through tour_tag_and_conversation_join and userTags through
 * user_tag_and_conversation_join, each joining this conversation's twilio sid to TourTagEntity ids.
 */
data class ConversationRelation(
    @Embedded val entity: ConversationEntity,
    @Relation(
        parentColumn = "twilio_conversation_sid",
        entityColumn = "id",
        associateBy = Junction(
            value = TourTagAndConversationJoin::class,
            parentColumn = "conversation_sid",
            entityColumn = "tour_tag_id",
        ),
        entity = TourTagEntity::class
    ) val tourTags: List<TourTagEntity>?,
    @Relation(
        parentColumn = "twilio_conversation_sid",
        entityColumn = "id",
        associateBy = Junction(
            value = UserTagAndConversationJoin::class,
            parentColumn = "conversation_sid",
            entityColumn = "user_tag_id",
        ),
        entity = TourTagEntity::class
    ) val userTags: List<TourTagEntity>?
)
