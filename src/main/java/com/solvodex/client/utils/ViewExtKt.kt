/*
 * Size conversions based on the system display metrics, plus a one-shot global layout callback.
 */
package com.solvodex.client.utils

import android.content.res.Resources
import android.view.View
import android.view.ViewTreeObserver

/**
 * Divides by density, so 100.px is 50 at density 2.0; the fraction is truncated.
 */
val Int.px: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by density and truncates: 10.dp at density 2.75 gives 27.5, which becomes 27.
 */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The dp getter, this function and getDp(Int) would all compile to getDp(int), so distinct JVM
 * names avoid the clash.
 */
@JvmName("getDpOfInt")
fun Int.getDp(): Int = dp

@JvmName("getDpOf")
fun getDp(value: Int): Int = value.dp

fun Float.getDp(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * scaledDensity includes the user's font scale.
 */
val Int.sp: Int get() = (this * Resources.getSystem().displayMetrics.scaledDensity).toInt()

fun View.doOnGlobalLayout(action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before running the action, so the action runs on the
            // first layout pass only.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}
