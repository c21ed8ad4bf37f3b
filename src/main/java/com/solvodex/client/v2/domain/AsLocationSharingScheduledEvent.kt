/*
 * Casts a ScheduledEvent to LocationSharingScheduledEvent, throwing ClassCastException for any
 * other event type.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.events.domain.ScheduledEvent

internal val asLocationSharingScheduledEvent: (ScheduledEvent) -> LocationSharingScheduledEvent = { event ->
    event as LocationSharingScheduledEvent
}
