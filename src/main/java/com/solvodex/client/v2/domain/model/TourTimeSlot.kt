/*
 * Holds one tour time slot: display texts, transport settings, optional activities and a required
 * timeline, plus derived views over the activities that have coordinates.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.Order
import com.solvodex.client.v2.domain.model.enum_.ShowType
import com.solvodex.client.v2.domain.model.enum_.TimelineDisplay
import org.joda.time.DateTime

data class TourTimeSlot(
    val tourTimeSlotId: Long,
    val type: ShowType,
    val title: String?,
    val transportPerActivity: Boolean?,
    val subtitle: String?,
    val description: String?,
    val footer: String?,
    val image: Image?,
    val nextTransportType: TransportType?,
    val transportText: String?,
    val orderBy: Order?,
    val showTransport: Boolean?,
    val activities: List<TourActivity>?,
    val timeline: Timeline,
    val timelineText: String?
) {
    /**
     * Refiltered on each access; null when activities is null, otherwise a possibly empty list.
     */
    val activitiesWithCoordinates: List<TourActivity>?
        get() = activities?.filter { it.coordinates != null }

    /**
     * False both for null activities and when no activity has coordinates.
     */
    val hasActivitiesWithCoordinates: Boolean
        get() = !activitiesWithCoordinates.isNullOrEmpty()

    data class Timeline(
        val type: TimelineType?,
        val time: DateTime,
        val display: TimelineDisplay
    )
}
