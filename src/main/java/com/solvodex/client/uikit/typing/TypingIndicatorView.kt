/*
 * Runs a repeating step on the view's message queue while the view is attached. Each step asks the
 * sequence generator for a dot index, enlarges that dot, and returns the other dots to normal
 * size.
 */
package com.solvodex.client.uikit.typing

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.solvodex.client.uikit.typing.sequences.InSequenceGenerator
import com.solvodex.client.utils.getDp

/**
 * Three dots that grow one after another while someone is typing.
 */
class TypingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val sequence = InSequenceGenerator()

    private val dots = List(DOTS) {
        View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.GRAY)
            }
            // Dots of 6dp with 2dp on each side, so the three take 30dp across.
            layoutParams = LayoutParams(6.getDp(), 6.getDp()).apply { setMargins(2.getDp(), 0, 2.getDp(), 0) }
        }
    }

    private val step = object : Runnable {
        override fun run() {
            val index = sequence.getNextIndex(dots.size)
            dots.forEachIndexed { i, dot ->
                val scale = if (i == index) GROWN_SCALE else 1f
                dot.animate().scaleX(scale).scaleY(scale).setDuration(STEP_MILLIS).start()
            }
            // The step reposts after STEP_MILLIS, the same length as each animation, so the next
            // step starts as the last one ends. One dot grows every 300 ms.
            postDelayed(this, STEP_MILLIS)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        dots.forEach(::addView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(step)
    }

    override fun onDetachedFromWindow() {
        // Removing the callback ends the loop, so no step runs while the view is detached. The
        // same generator carries on at the next attach.
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val DOTS = 3
        const val STEP_MILLIS = 300L
        const val GROWN_SCALE = 1.4f
    }
}
