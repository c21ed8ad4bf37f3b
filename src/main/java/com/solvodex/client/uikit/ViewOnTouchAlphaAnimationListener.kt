/*
 * Dims a set of views while the listened view is pressed. On down they drop instantly to 30%
 * alpha, and on up or cancel they fade back to full over duration ms. Only clickable, enabled
 * views trigger it.
 */
package com.solvodex.client.uikit

import android.view.MotionEvent
import android.view.View

class ViewOnTouchAlphaAnimationListener(viewsToAnimate: Array<View>,
                                        private val duration: Long = 200) : View.OnTouchListener {

    private val views = viewsToAnimate

    override fun onTouch(mView: View, event: MotionEvent): Boolean {
        if (mView.isClickable && mView.isEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> views.forEach { view -> view.animate().alpha(0.3f).setDuration(0).start() }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    views.forEach { view ->  view.animate().alpha(1f).setDuration(duration).start() }
                }
                else -> {
                }
            }
        }
        // Returning false lets the view still handle the touch, including clicks.
        return false
    }

}
