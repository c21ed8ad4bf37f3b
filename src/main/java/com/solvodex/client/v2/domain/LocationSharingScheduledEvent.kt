package com.solvodex.client.v2.domain

import com.solvodex.client.events.domain.ScheduledEvent
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * Starts or stops location sharing for a tour at datetime. The id is built from all three values,
 * so the same start or stop of a tour is scheduled once.
 */
@Parcelize
data class LocationSharingScheduledEvent(
    val tourId: Long,
    val datetime: DateTime,
    val type: Type,
) : ScheduledEvent {

    /**
     * For example, a START for tour 5 at millis 1000 gives "location_sharing_START_5_1000".
     */
    override val eventId: String
        get() = "location_sharing_${type}_${tourId}_${datetime.millis}"

    /**
     * A string hash, so different ids can share a code, while equal ids always do.
     */
    override val requestCode: Int
        get() = eventId.hashCode()

    val isStart: Boolean
        get() = type == Type.START

    val isStop: Boolean
        get() = type == Type.STOP

    enum class Type {
        START,
        STOP
    }
}
