/*
 * Acts as a no-argument function that creates a new AppLifecycleObserver each time it is invoked.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.AppLifecycleObserver

internal object InternalLifecycleObserverInitializer : () -> AppLifecycleObserver {

    override fun invoke(): AppLifecycleObserver {
        return AppLifecycleObserver()
    }
}
