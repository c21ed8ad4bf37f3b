/*
 * Converts between the stored event row and the domain event by copying eventId and requestCode
 * each way, carrying nothing else.
 */
package com.solvodex.client.events.data.repository

import com.solvodex.client.events.data.db.entity.ScheduledEventEntity
import com.solvodex.client.events.domain.ScheduledEvent
import com.solvodex.client.events.domain.SimpleScheduledEvent

internal fun ScheduledEventEntity.toDomain(): ScheduledEvent = SimpleScheduledEvent(eventId, requestCode)

internal fun ScheduledEvent.toEntity(): ScheduledEventEntity = ScheduledEventEntity(eventId, requestCode)
