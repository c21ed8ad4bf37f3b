/*
 * Shrinks a set of views to 80% scale while the listened view is pressed. On up or cancel it
 * springs them back to full size with an overshoot, over the full duration. Only clickable,
 * enabled views react.
 */
package com.solvodex.client.uikit

import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator

class ViewOnTouchScaleAnimationListener(viewsToAnimate: Array<View>,
                                        private val duration: Long = 300) : View.OnTouchListener {

    private val views = viewsToAnimate

    override fun onTouch(mView: View, event: MotionEvent): Boolean {

        if (mView.isClickable && mView.isEnabled) {
            when (event.action) {
                // Integer division sets the shrink time: the default 300 gives 150 ms, and 301
                // also gives 150.
                MotionEvent.ACTION_DOWN -> views.forEach { view -> view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(duration / 2).start() }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    views.forEach { view -> view.animate()
                        .scaleX(1f).scaleY(1f)
                        .setInterpolator(OvershootInterpolator())
                        .setDuration(duration).start() }
                }
                else -> {
                }
            }
        }
        // Returning false leaves the event to the view's own touch handling, such as clicks.
        return false
    }

}
