/*
 * Moves analytics events between the Room entity, the domain model, the upload payload and a list
 * of ids.
 */
package com.solvodex.client.analytics_cp.data.repository

import com.solvodex.client.analytics_cp.data.db.entity.CpAnalyticsEventEntity
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent

/**
 * toMutableMap copies the params, so changing a domain event's params leaves the entity unchanged.
 * The entity's userId is not carried over.
 */
internal fun List<CpAnalyticsEventEntity>.toDomain(): List<CpAnalyticsEvent> =
    map { CpAnalyticsEvent(eventId = it.eventId, params = it.params.toMutableMap()) }

/**
 * The server takes each event as its plain params map.
 */
internal fun List<CpAnalyticsEvent>.toDto(): List<Map<String, Any>> = map { it.params }

internal fun CpAnalyticsEvent.toEntity(userId: Long): CpAnalyticsEventEntity =
    CpAnalyticsEventEntity(userId = userId, timestamp = timestamp, params = params)

internal fun List<CpAnalyticsEvent>.toIds(): List<Long> = map { it.eventId }
