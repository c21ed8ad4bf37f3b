package com.solvodex.client.items

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

class HorizontalLayoutManager(context: Context, private val extraMargin: Int) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    /**
    Measures a child view to account for padding or margin along the horizontal.

    Parameters:
    child – the child view to be measured
    widthUsed – an additional number of pixels of width alread used (e.g. by decorations and margins)
     */
    override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
        // Plain measureChild ignores the child's margins, but extraMargin still applies.
        measureWithMargins(child = child, widthUsed = widthUsed, heightUsed = heightUsed, horizontalMargin = 0, verticalMargin = 0)
    }

    /**
    Measures a child view to account for its margins and padding.

    Parameters:
    child – the child view to be measured
    widthUsed – an additional number of pixels of width alread used (e.g. by decorations and margins)
     */
    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        // This cast assumes the layout params are MarginLayoutParams, as RecyclerView.LayoutParams
        // are.
        val lp = child.layoutParams as ViewGroup.MarginLayoutParams
        measureWithMargins(
            child = child,
            widthUsed = widthUsed, heightUsed = heightUsed, horizontalMargin = lp.leftMargin + lp.rightMargin,
            verticalMargin = lp.topMargin + lp.bottomMargin
        )
    }

    private fun measureWithMargins(
        child: View, widthUsed: Int, heightUsed: Int,
        horizontalMargin: Int, verticalMargin: Int
    ) {
        val insets = Rect()
        calculateItemDecorationsForChild(child, insets)

        // Decorations insets.
        val dw = widthUsed + insets.left + insets.right
        val dh = heightUsed + insets.top + insets.bottom

        // The child width is fixed at what remains after padding, decorations, margins and
        // extraMargin. For example, 1080 - 0 - 0 - 40 - 0 - 100 gives 940. A negative result is
        // not clamped here.
        val availableWidth = width - paddingStart - paddingEnd - dw - horizontalMargin - extraMargin
        val availableHeight = this.height - dh - verticalMargin

        child.measure(
            View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.UNSPECIFIED))
    }

}
