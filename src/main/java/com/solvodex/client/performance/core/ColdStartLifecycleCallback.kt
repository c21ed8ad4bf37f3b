package com.solvodex.client.performance.core

import android.app.Activity
import android.app.Application

/**
 * Calls onColdStart once, when the first activity of the process is resumed.
 */
abstract class ColdStartLifecycleCallback : ActivityLifecycleCallbacksAdapter() {

    private var started = false

    abstract fun onColdStart()

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Stays registered after the first resume; later resumes return early, so onColdStart fires
     * once per instance.
     */
    override fun onActivityResumed(activity: Activity) {
        if (started) return
        started = true
        onColdStart()
    }
}
