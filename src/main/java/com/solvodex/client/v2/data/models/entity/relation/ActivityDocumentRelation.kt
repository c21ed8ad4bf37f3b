/*
 * Room query result pairing an activity document with the on-trip document whose id matches its
 * attachmentGuid.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity

/**
 * ontripDocument is null when nothing matches.
 */
data class ActivityDocumentRelation(
    @Embedded val activityDocument: ActivityDocumentEntity,
    @Relation(parentColumn = "attachmentGuid", entityColumn = "id")
    val ontripDocument: OntripDocumentEntity?
)
