/*
 * Maps activities from the network DTO into a database relation, made of the entity plus images,
 * documents, ratings and currency, and from that relation into the domain Activity. Images and
 * documents whose nested payload is null are logged as errors and left out. The currency is looked
 * up in a caller-supplied id map, and nearby activity ids are resolved through another map.
 * Durations stored as fractional hours become today's DateTime or null.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.AssignTo
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.Logger.Priority.ERROR
import com.solvodex.client.markers.Coordinates
import com.solvodex.client.v2.data.mapper.enum_.toActivityType
import com.solvodex.client.v2.data.mapper.enum_.toPaymentType
import com.solvodex.client.v2.data.mapper.enum_.toPriceLevel
import com.solvodex.client.v2.data.mapper.enum_.toPriceType
import com.solvodex.client.v2.data.models.dto.ActivityDto
import com.solvodex.client.v2.data.models.entity.ActivityEntity
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.domain.model.Activity
import org.joda.time.DateTime

private const val TAG = "ActivityMapper"

/**
 * version is stamped on the activity entity only; each embedded document entity gets 0L. A null
 * currencies map or an unknown currency id leaves currency null.
 */
fun ActivityDto.toRelation(version: Long, currencies: Map<Long, CurrencyEntity>?) = ActivityRelation(
    activity = toEntity(version),
    activityImages = images?.mapNotNull {
        if (it.image != null) {
            it.toEntity()
        } else {
            Logger.log(ERROR, TAG, "Image is null", args = buildMap<String, String> {
                put("activity_id", id.toString())
                put("activity_image_id", it.id.toString())
                AssignTo.DET.tag?.let { tag -> put("assign_to", tag) }
            })
            null
        }
    },
    documentRelations = documents?.mapNotNull {
        val document = it.document
        if (document != null) {
            // document is non-null here, so the null check inside toEntity does not fire again,
            // and the error is logged only once, in the else branch.
            it.toRelation(document.toEntity(0L))
        } else {
            Logger.log(ERROR, TAG, "OntripDocument is null", args = buildMap<String, String> {
                put("activity_id", id.toString())
                put("activity_document_id", it.activityDocumentId.toString())
                AssignTo.DET.tag?.let { tag -> put("assign_to", tag) }
            })
            null
        }
    },
    ratings = rating?.map { it.toEntity() },
    currency = currency?.let { currencies?.get(it.toLong()) }
)

fun ActivityDto.toEntity(version: Long) = ActivityEntity(
    activityId = id,
    version = version,
    type = type,
    name = name,
    description = description,
    previewText = previewText,
    country = country,
    website = website,
    address = address,
    email = email,
    phone = phone,
    latitude = latitude,
    longitude = longitude,
    minDuration = minDuration,
    maxDuration = maxDuration,
    googlePlaceId = googlePlaceId,
    paymentType = paymentType,
    priceType = priceType,
    priceLevel = priceLevel,
    costMin = costMin,
    costMax = costMax,
    currency = currency,
    costPrefix = costPrefix,
    costUnit = costUnit,
    openingHours = openingHours?.map { it.toEntity() },
    timezone = this.timezone,
    nearby = this.nearby
)

fun ActivityRelation.toDomain(activities: Map<Long, ActivityRelation>?, fixedCoordinates: Coordinates?): Activity = Activity(
    activityId = activity.activityId,
    version = activity.version,
    type = activity.type.toActivityType(),
    name = activity.name,
    description = activity.description,
    previewText = activity.previewText,
    country = activity.country,
    website = activity.website,
    address = activity.address,
    email = activity.email,
    phone = activity.phone,
    coordinates = if (activity.latitude != null && activity.longitude != null) {
        // fixedCoordinates replaces the stored position only when the stored latitude and
        // longitude are both present. If either is null, the result has no coordinates even when
        // fixedCoordinates is given.
        fixedCoordinates ?: Coordinates(activity.latitude, activity.longitude)
    } else {
        null
    },
    minDuration = activity.minDuration?.toDateTime(),
    maxDuration = activity.maxDuration?.toDateTime(),
    googlePlaceId = activity.googlePlaceId,
    paymentType = activity.paymentType?.toPaymentType(),
    priceType = activity.priceType?.toPriceType(),
    priceLevel = activity.priceLevel?.toPriceLevel(),
    costMin = activity.costMin,
    costMax = activity.costMax,
    currency = currency?.toDomain(),
    costPrefix = activity.costPrefix,
    costUnit = activity.costUnit,
    openingHours = activity.openingHours?.map { it.toDomain() },
    timezone = activity.timezone,
    images = activityImages?.map { it.toDomain() },
    documents = documentRelations?.mapNotNull { it.toDomain() },
    ratings = ratings?.map { it.toDomain() },
    // Nearby activities are mapped one level deep only
    nearby = activity.nearby?.mapNotNull {
        // Ids that are missing from the map are skipped, and so is every id when the map is null.
        // Nested activities get null for both arguments, so all their own nearby ids are dropped
        // and no fixed coordinates apply to them.
        activities?.get(it.toLong())?.let { activityRelation ->
            activityRelation.toDomain(null, null)
        }
    }
)

/**
 * Reads the whole part as hours and the fraction as minutes, truncating both. For example, 1.5
 * gives today's date at 01:30:00.000 in the default zone. The result is null for 0.0, for 24.0
 * (hour out of range) and for -0.5, where hours truncate to 0 and minutes to -30.
 */
private fun Double.toDateTime(): DateTime? {
    val hours = this.toInt()
    val minutes = ((this - hours) * 60).toInt()
    return when {
        hours == 0 && minutes == 0 -> null
        hours !in 0..23 || minutes !in 0..59 -> null
        else -> DateTime.now().withTime(hours, minutes, 0, 0)
    }
}
