/*
 * Converts activity documents from network DTO to database relation and from relation to domain
 * model, dropping any whose ontrip document is missing. The DTO path logs an error and yields
 * null; the relation path yields null without logging.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.AssignTo
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.Logger.Priority.ERROR
import com.solvodex.client.v2.data.models.dto.ActivityDocumentDto
import com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityDocumentRelation
import com.solvodex.client.v2.domain.model.ActivityDocument

private const val TAG = "ActivityDocumentMapper"

fun ActivityDocumentDto.toRelation(ontripDocumentEntity: OntripDocumentEntity): ActivityDocumentRelation? {
    // The elvis-return exits with null before any relation is built. ontripDocumentId inside the
    // entity comes from the DTO's own document, not from the ontripDocumentEntity argument.
    return ActivityDocumentRelation(toEntity() ?: return null, ontripDocumentEntity)
}

fun ActivityDocumentDto.toEntity() = document?.let {
    ActivityDocumentEntity(
        activityDocumentId = activityDocumentId,
        ontripDocumentId = it.id,
        sequence = sequence
    )
} ?: run {
    Logger.log(ERROR, TAG, "OntripDocument is null", args = buildMap<String, String> {
        put("activity_document_id", activityDocumentId.toString())
        // assign_to is added only when AssignTo.DET has a non-null tag.
        AssignTo.DET.tag?.let { tag -> put("assign_to", tag) }
    })
    null
}

fun ActivityDocumentRelation.toDomain(): ActivityDocument? {
    return ActivityDocument(
        activityDocumentId = activityDocument.activityDocumentId,
        sequence = activityDocument.sequence,
        ontripDocument = ontripDocument?.toDomain() ?: return null
    )
}
