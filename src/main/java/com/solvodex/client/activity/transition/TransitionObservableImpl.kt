/*
 * Forwards each list passed to onTransitions to every current subscriber of observeTransitions
 * through one shared relay.
 */
package com.solvodex.client.activity.transition

import com.solvodex.client.activity.model.ActivityTransitionEvent
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class TransitionObservableImpl : TransitionObservable {

    /**
     * A PublishRelay keeps no past value and never terminates, so late subscribers miss earlier
     * lists.
     */
    private val relay = PublishRelay.create<List<ActivityTransitionEvent>>()

    override fun observeTransitions(): Observable<List<ActivityTransitionEvent>> = relay

    override fun onTransitions(events: List<ActivityTransitionEvent>) {
        relay.accept(events)
    }
}
