package com.solvodex.client.events.domain

import android.os.Parcelable

/**
 * An event delivered later by EventReceiver; it travels as a Parcelable intent extra.
 */
interface ScheduledEvent : Parcelable {
    /**
     * Key that EventRepository.exists looks events up by.
     */
    val eventId: String
    /**
     * Persisted next to eventId by the mappers, so both must survive storage unchanged.
     */
    val requestCode: Int
}
