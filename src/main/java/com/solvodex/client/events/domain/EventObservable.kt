/*
 * Declares a stream of scheduled events and a method that receives one.
 */
package com.solvodex.client.events.domain

import io.reactivex.Observable

interface EventObservable {
    fun observeEvents(): Observable<ScheduledEvent>

    fun onEvent(event: ScheduledEvent)
}
