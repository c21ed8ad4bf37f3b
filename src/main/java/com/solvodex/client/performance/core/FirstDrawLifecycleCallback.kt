/*
 * Puts a first-draw listener on the decor view of the first activity created, and the flag keeps
 * later activities from adding one. onFirstDraw runs on the main thread when that frame finishes,
 * and the draw start is ignored.
 */
package com.solvodex.client.performance.core

import android.app.Activity
import android.os.Bundle
import com.solvodex.client.performance.FirstDrawListener

/**
 * Calls onFirstDraw once, when the first activity of the process has drawn its first frame.
 */
abstract class FirstDrawLifecycleCallback : ActivityLifecycleCallbacksAdapter() {

    private var registered = false

    abstract fun onFirstDraw()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (registered) return
        registered = true
        FirstDrawListener.registerFirstDrawListener(
            activity.window.decorView,
            object : FirstDrawListener.OnFirstDrawCallback {
                override fun onDrawingStart() {}
                override fun onDrawingFinish() = onFirstDraw()
            }
        )
    }
}
