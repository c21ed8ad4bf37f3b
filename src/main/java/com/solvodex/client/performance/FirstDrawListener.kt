package com.solvodex.client.performance

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when a view tree starts its first draw and when that frame is done.
 */
object FirstDrawListener {

    /**
     * onDrawingStart runs during the first draw; onDrawingFinish runs once, after that frame.
     */
    interface OnFirstDrawCallback {
        fun onDrawingStart()
        fun onDrawingFinish()
    }

    fun registerFirstDrawListener(rootView: View, callback: OnFirstDrawCallback) {
        val listener = object : ViewTreeObserver.OnDrawListener {
            // onDraw fires on every frame until the listener is removed; this flag limits the
            // callbacks to the first one.
            private var drawn = false

            override fun onDraw() {
                if (drawn) return
                drawn = true
                callback.onDrawingStart()
                val handler = Handler(Looper.getMainLooper())
                // The listener can't be removed while the tree dispatches onDraw
                handler.post { rootView.viewTreeObserver.removeOnDrawListener(this) }
                // Posted to the front of the queue: runs right after this frame
                handler.postAtFrontOfQueue { callback.onDrawingFinish() }
            }
        }
        rootView.viewTreeObserver.addOnDrawListener(listener)
    }
}
