package com.solvodex.client

import androidx.lifecycle.Lifecycle

import io.reactivex.Observable

/**
 * Provide observable for application
 * lifecycle events.
 */
interface AppLifecycleObservable {

    /**
     * Return observable with application
     * lifecycle events.
     */
    fun observeAppLifecycle(): Observable<Lifecycle.Event>
}
