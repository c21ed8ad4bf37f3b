/*
 * Room query result that loads an activity with its images, document relations, ratings and
 * currency in one object.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity
import com.solvodex.client.v2.data.models.entity.ActivityEntity
import com.solvodex.client.v2.data.models.entity.ActivityImageEntity
import com.solvodex.client.v2.data.models.entity.ActivityRatingEntity
import com.solvodex.client.v2.data.models.entity.CurrencyEntity

/**
 * The child lists match activityId to the activity's id, and currency matches currencyCode to
 * code. documentRelations queries ActivityDocumentEntity rows and expands each one into an
 * ActivityDocumentRelation with its on-trip document.
 */
data class ActivityRelation(
    @Embedded
    val activity: ActivityEntity,

    @Relation(parentColumn = "id", entityColumn = "activityId")
    val activityImages: List<ActivityImageEntity>?,

    @Relation(parentColumn = "id", entityColumn = "activityId", entity = ActivityDocumentEntity::class)
    val documentRelations: List<ActivityDocumentRelation>?,

    @Relation(parentColumn = "id", entityColumn = "activityId")
    val ratings: List<ActivityRatingEntity>?,

    @Relation(parentColumn = "currencyCode", entityColumn = "code")
    val currency: CurrencyEntity?
)
