/*
 * Records one tracked event with its screen, plus an optional previous screen, timestamp, tour,
 * itinerary group, trip flow ids and URL.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.EventEnum
import org.joda.time.DateTime

data class TrackEvent(
    val event: EventEnum,
    val screen: String,
    val previousScreen: String?,
    val ts: DateTime?,
    val tourId: Long?,
    val itineraryGroupId: Long?,
    val tripFlowId: Long?,
    val userTripFlowId: Long?,
    val url: String?
)
