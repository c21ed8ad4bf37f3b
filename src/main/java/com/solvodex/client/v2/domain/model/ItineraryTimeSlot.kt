/*
 * Holds one time slot of an itinerary: a show type and a time kept as a String, plus optional
 * texts, image, timeline and transport numbers and an ordering.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.Order
import com.solvodex.client.v2.domain.model.enum_.ShowType

data class ItineraryTimeSlot(
    val itineraryTimeSlotId: Long,
    val type: ShowType,
    val time: String,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val footer: String?,
    val image: Image?,
    val timelineType: Int?,
    val nextTransport: Int?,
    val transportText: String?,
    val orderBy: Order?
)
