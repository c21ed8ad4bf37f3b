/*
 * LinearLayout that reads its two fit flags from XML attributes and hands insets handling to
 * InsetsHelper, so it pads itself for the chosen system bars.
 */
package com.solvodex.client.uikit.container

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout
import com.solvodex.client.R

class LinearViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewContainer {
    override var fitStatusBar: Boolean = false
    override var fitNavigationBar: Boolean = false

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.ViewContainer
        )
        // Attributes are read by position in the ViewContainer styleable; a missing attribute
        // keeps the false default.
        fitStatusBar = styledAttributes.getBoolean(
            1, fitStatusBar
        )
        fitNavigationBar = styledAttributes.getBoolean(
            0, fitNavigationBar
        )
    }

    override fun onAttachedToWindow() {
        InsetsHelper.onAttachedToWindow(this)
        super.onAttachedToWindow()
    }

    /**
     * Replaces the default dispatch, so children receive only the insets the container did not
     * absorb.
     */
    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets =
        InsetsHelper.dispatchApplyWindowInsets(this, insets)
}
