package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills each tag list with the TourTagEntity rows whose userId column equals this
 * conversation's id.
 */
data class ConversationRelation(
    @Embedded val entity: ConversationEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "userId",
        entity = TourTagEntity::class
    ) val tourTags: List<TourTagEntity>?,
    @Relation(
        parentColumn = "id",
        entityColumn = "userId",
        entity = TourTagEntity::class
    ) val userTags: List<TourTagEntity>?
)
