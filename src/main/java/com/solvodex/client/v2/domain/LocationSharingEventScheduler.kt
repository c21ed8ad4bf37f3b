package com.solvodex.client.v2.domain

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.solvodex.client.EventReceiver
import com.solvodex.client.events.domain.EventRepository
import com.solvodex.client.events.domain.EventScheduler
import com.solvodex.client.events.domain.ScheduledEvent
import com.solvodex.client.logger.Logger

/**
 * Sets an alarm that delivers the event to EventReceiver at its time and keeps it in the
 * repository, so clear can cancel it. Reads and writes the repository, so call it off the main
 * thread.
 */
class LocationSharingEventScheduler(
    private val context: Context,
    private val eventRepository: EventRepository,
) : EventScheduler {

    /**
     * Looked up on each use rather than held in a field.
     */
    private val alarmManager: AlarmManager
        get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    override fun schedule(event: ScheduledEvent) {
        // A reboot clears the alarms but not the repository, so a kept event is skipped only while
        // its alarm is still set.
        if (event !is LocationSharingScheduledEvent ||
            eventRepository.exists(event.eventId) && pendingIntent(event.requestCode, null, PendingIntent.FLAG_NO_CREATE) != null
        ) return
        // Inexact alarms need no exact-alarm permission; a time already past fires at once.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            event.datetime.millis,
            pendingIntent(event.requestCode, event)
        )
        // Saved only after the alarm is set; a repeat call for a kept event whose alarm is still
        // live returns early above.
        eventRepository.save(event)
        Logger.log(Logger.Priority.INFO, TAG, "scheduled $event")
    }

    override fun clear() {
        eventRepository.getEvents().forEach {
            // Uses the same request code as when the event was scheduled, so cancel matches that
            // alarm.
            alarmManager.cancel(pendingIntent(it.requestCode, null))
        }
        // Cleared after the alarms, because their request codes come from the kept events.
        eventRepository.clear()
    }

    /**
     * The request code alone tells the alarms apart; extras do not take part in matching.
     */
    private fun pendingIntent(
        requestCode: Int,
        event: ScheduledEvent?,
        flags: Int = PendingIntent.FLAG_UPDATE_CURRENT
    ): PendingIntent? =
        PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(context, EventReceiver::class.java).apply {
                action = EventReceiver.ACTION
                // Only scheduling passes the event; the existence check and cancel pass null.
                if (event != null) putExtra(EventReceiver.EVENT_KEY, event)
            },
            flags or PendingIntent.FLAG_IMMUTABLE
        )

    private companion object {
        const val TAG = "LocationSharingEventScheduler"
    }
}
