/*
 * Parcelable ScheduledEvent holding only an event id and a request code.
 */
package com.solvodex.client.events.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleScheduledEvent(override val eventId: String, override val requestCode: Int) : ScheduledEvent, Parcelable
