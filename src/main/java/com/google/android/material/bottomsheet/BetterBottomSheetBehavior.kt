package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.lang.ref.WeakReference

/**
 * A bottom sheet behavior whose nested scrolling child is chosen by the app instead of being the
 * first scrolling view found, and which tells where the half-expanded sheet's top is. It lives in
 * Material's package to reach the behavior's package-private fields.
 */
class BetterBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    // Used when the behavior is set in a layout (app:layout_behavior)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Held weakly so the behavior does not keep a removed view alive.
     */
    private var scrollingChild: WeakReference<View>? = null

    /** The top of the sheet when half expanded, in the parent's coordinates. */
    val halfExpandedHeight: Int get() = halfExpandedOffset

    /**
     * Null clears the choice, and later layouts keep whatever child the base behavior finds.
     */
    fun setScrollingChild(view: View?) {
        scrollingChild = view?.let { WeakReference(it) }
        nestedScrollingChildRef = scrollingChild
    }

    /**
     * super.onLayoutChild picks its own scrolling child, so the chosen one is set again after it
     * and not before.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val handled = super.onLayoutChild(parent, child, layoutDirection)
        scrollingChild?.let { nestedScrollingChildRef = it }
        return handled
    }

    companion object {
        /**
         * The behavior of [view], which must be a child of a CoordinatorLayout with this behavior.
         */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): BetterBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            // A plain BottomSheetBehavior fails this check too. V itself is not checked at
            // runtime.
            return params.behavior as? BetterBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with BetterBottomSheetBehavior")
        }
    }
}
