/*
 * Bridges AndroidX lifecycle callbacks into an Rx stream: each callback pushes the matching
 * Lifecycle.Event into one relay, and observeAppLifecycle hands that relay out to subscribers.
 */
package com.solvodex.client

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

class AppLifecycleObserver : DefaultLifecycleObserver, AppLifecycleObservable {

    /**
     * A PublishRelay replays nothing, so a subscriber sees only events emitted after it
     * subscribes; as a relay it never ends with complete or error.
     */
    private val relay = PublishRelay.create<Lifecycle.Event>()

    override fun onCreate(owner: LifecycleOwner) {
        relay.accept(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart(owner: LifecycleOwner) {
        relay.accept(Lifecycle.Event.ON_START)
    }

    override fun onResume(owner: LifecycleOwner) {
        relay.accept(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause(owner: LifecycleOwner) {
        relay.accept(Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop(owner: LifecycleOwner) {
        relay.accept(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        relay.accept(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Returns the relay typed as Observable, so callers see only the subscribe side.
     */
    override fun observeAppLifecycle(): Observable<Lifecycle.Event> {
        return relay
    }
}
