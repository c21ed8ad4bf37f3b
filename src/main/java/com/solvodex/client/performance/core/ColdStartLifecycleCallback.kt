package com.solvodex.client.performance.core

import android.app.Activity

/**
 * Calls onColdStart once, when the first activity of the process is resumed.
 */
abstract class ColdStartLifecycleCallback : ActivityLifecycleCallbacksAdapter() {

    private var started = false

    abstract fun onColdStart()

    override fun onActivityResumed(activity: Activity) {
        if (started) return
        started = true
        onColdStart()
    }
}
