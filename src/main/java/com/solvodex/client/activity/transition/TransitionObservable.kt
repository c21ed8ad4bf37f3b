/*
 * Pairs an input for batches of transition events with an Observable of those batches.
 */
package com.solvodex.client.activity.transition

import com.solvodex.client.activity.model.ActivityTransitionEvent
import io.reactivex.Observable

interface TransitionObservable {

    fun observeTransitions(): Observable<List<ActivityTransitionEvent>>

    fun onTransitions(events: List<ActivityTransitionEvent>)
}
