/*
 * Acts as a no-argument function that returns a new AppActivityLifecycleCallback each time it is
 * invoked, with nothing cached.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.AppActivityLifecycleCallback

internal object InternalActivityLifecycleCallbacksInitializer : () -> AppActivityLifecycleCallback {

    override fun invoke(): AppActivityLifecycleCallback {
        return AppActivityLifecycleCallback()
    }
}
