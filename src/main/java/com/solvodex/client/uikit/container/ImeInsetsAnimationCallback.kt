package com.solvodex.client.uikit.container

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.animation.AnimationUtils

/**
 * Registers itself on the target in init, so constructing an instance is enough to attach it;
 * DISPATCH_MODE_STOP keeps these callbacks from reaching the target's children.
 */
class ImeInsetsAnimationCallback(private val target: View) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
    private var startBottom: Float = 0f
    private var endBottom: Float = 0f

    init {
        ViewCompat.setWindowInsetsAnimationCallback(target, this)
        ViewCompat.requestApplyInsets(target)
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        startBottom = target.bottom.toFloat()
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        // Uses the bottom measured after the IME layout pass, so the view starts at its
        // pre-animation position and travels the real distance in either direction.
        endBottom = target.bottom.toFloat()
        target.translationY = startBottom - endBottom
        return super.onStart(animation, bounds)
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // Other inset animations running at the same time are ignored; without an IME animation
        // the view is left where it is.
        val ime = runningAnimations.find { it.typeMask and WindowInsetsCompat.Type.ime() != 0 }
            ?: return insets
        // Moves from the start offset back to 0 as the IME fraction goes from 0 to 1.
        target.translationY = AnimationUtils.lerp(
            startBottom - endBottom,
            0f,
            ime.interpolatedFraction
        )
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // Resets the offset so an interrupted animation never leaves the view shifted.
        target.translationY = 0f
    }

    private companion object {
        private const val KEYBOARD_HEIGHT = 400
    }
}
