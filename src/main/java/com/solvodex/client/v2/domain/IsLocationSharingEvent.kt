/*
 * Tests whether a scheduled event is a LocationSharingScheduledEvent, so a later cast to that type
 * will succeed.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.events.domain.ScheduledEvent

internal val isLocationSharingEvent: (ScheduledEvent) -> Boolean = { event -> event is LocationSharingScheduledEvent }
