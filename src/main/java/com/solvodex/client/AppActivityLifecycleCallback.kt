/*
 * Tracks whether the app's AppActivity is between its start and stop callbacks, and exposes this
 * as the foreground flag and as a source of an activity Context for other code. Only
 * onActivityStarted and onActivityStopped act; the remaining callbacks ignore the activity. Both
 * fields are written on those callbacks and may be read from other threads, so they are volatile.
 */
package com.solvodex.client

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.solvodex.client.base.ActivityContextProvider
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.ui.app.AppActivity

import java.lang.ref.WeakReference

class AppActivityLifecycleCallback :
    Application.ActivityLifecycleCallbacks,
    ForegroundStateProvider,
    ActivityContextProvider {

    /**
     * Held weakly so this tracker, which lives as long as its registration, never keeps a stopped
     * activity in memory; get() may return null once the activity is collected.
     */
    @Volatile
    private var appActivityRef: WeakReference<AppActivity>? = null

    @Volatile
    private var isAppActivityStarted: Boolean = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        // Activities of any other type leave both fields untouched, so they never count towards
        // the foreground state.
        if (activity is AppActivity) {
            appActivityRef = WeakReference(activity)
            isAppActivityStarted = true
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // no-op
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is AppActivity) {
            appActivityRef = null
            isAppActivityStarted = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no-op
    }

    override fun isAppInForeground(): Boolean {
        return isAppActivityStarted
    }

    /**
     * Builds a fresh wrapper on each read; yields null when no AppActivity has started, after it
     * stops, or once the weak reference has been cleared.
     */
    override val activityContext: ContextProvider?
        get() = appActivityRef?.get()?.let(::ContextProviderImpl)

    private class ContextProviderImpl(
        private val appActivity: AppActivity,
    ) : ContextProvider {
        override fun get(): Context = appActivity
    }
}
