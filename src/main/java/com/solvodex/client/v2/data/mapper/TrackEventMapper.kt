/*
 * Maps tracked events both ways between the domain model and the DTO. The event enum travels as a
 * long code, and the timestamp travels as a string that is parsed back on the way in.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.date_time.toISODateTime
import com.solvodex.client.v2.data.mapper.enum_.mapToLong
import com.solvodex.client.v2.data.mapper.enum_.toEventEnum
import com.solvodex.client.v2.data.models.dto.TrackEventDto
import com.solvodex.client.v2.domain.model.TrackEvent

internal fun TrackEvent.toDto() = TrackEventDto(
    event = this.event.mapToLong(),
    screen = this.screen,
    previousScreen = this.previousScreen,
    ts = this.ts.toString(),
    tourId = this.tourId,
    itineraryGroupId = this.itineraryGroupId,
    tripFlowId = this.tripFlowId,
    userTripFlowId = this.userTripFlowId,
    url = this.url,
)

/**
 * A null ts in the DTO stays null. The long event code is turned back into the enum with
 * toEventEnum.
 */
internal fun TrackEventDto.toDomain() = TrackEvent(
    event = this.event.toEventEnum(),
    screen = this.screen,
    previousScreen = this.previousScreen,
    ts = this.ts?.toISODateTime(),
    tourId = this.tourId,
    itineraryGroupId = this.itineraryGroupId,
    tripFlowId = this.tripFlowId,
    userTripFlowId = this.userTripFlowId,
    url = this.url,
)
