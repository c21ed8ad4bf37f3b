/*
 * Turns status and navigation bar insets into container padding and forwards the remainder to
 * children. A container requests a fresh insets pass when attached, then routes its insets
 * dispatch here, where its fit flags pick which of the top and bottom insets become padding.
 */
package com.solvodex.client.uikit.container

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children

object InsetsHelper {

    fun onAttachedToWindow(container: View) {
        ViewCompat.requestApplyInsets(container)
    }

    fun dispatchApplyWindowInsets(container: ViewContainer, insets: WindowInsets): WindowInsets {
        val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val types = WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
        val safeInsets = insetsCompat.getInsets(types)
        val containerView = container as ViewGroup
        containerView.setPadding(
            containerView.paddingLeft,
            if (container.fitStatusBar) safeInsets.top else 0,
            containerView.paddingRight,
            if (container.fitNavigationBar) safeInsets.bottom else 0
        )
        // Fitted sides are zeroed so children don't apply them twice; e.g. top 60 and bottom 48
        // with only fitStatusBar set gives padding top 60, bottom 0, and children get top 0,
        // bottom 48.
        val consumeInsets = Insets.of(
            safeInsets.left,
            if (container.fitStatusBar) 0 else safeInsets.top,
            safeInsets.right,
            if (container.fitNavigationBar) 0 else safeInsets.bottom
        )
        val childInsetsCompat = WindowInsetsCompat.Builder(insetsCompat)
            .setInsets(types, consumeInsets)
            .build()
        val childInsets = childInsetsCompat.toWindowInsets() ?: insets
        if (!childInsets.isConsumed) {
            containerView.children.forEach {
                it.dispatchApplyWindowInsets(childInsets)
            }
        }
        return childInsets
    }
}
