/*
 * Republishes each event passed to onEvent to whoever is subscribed to observeEvents at that
 * moment. A PublishRelay never errors or completes, and late subscribers miss earlier events.
 */
package com.solvodex.client.events

import com.solvodex.client.events.domain.EventObservable
import com.solvodex.client.events.domain.ScheduledEvent
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

internal class EventObservableImpl : EventObservable {
    private val relay: PublishRelay<ScheduledEvent> = PublishRelay.create()

    override fun observeEvents(): Observable<ScheduledEvent> = relay

    override fun onEvent(event: ScheduledEvent) {
        relay.accept(event)
    }
}
