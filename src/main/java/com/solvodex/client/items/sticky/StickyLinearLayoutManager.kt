package com.solvodex.client.items.sticky

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose sticky item at the top stays pinned while its section scrolls under it,
 * until the next sticky item pushes it away.
 */
class StickyLinearLayoutManager(
    context: Context,
    private val stickyDelegate: StickyDelegate,
) : LinearLayoutManager(context) {

    private var pinnedView: View? = null

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updatePinned()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        updatePinned()
        return scrolled
    }

    /**
     * The previously pinned view is reset first, because it may have scrolled away or been
     * recycled with its offset still set.
     */
    private fun updatePinned() {
        pinnedView?.let {
            it.translationY = 0f
            it.translationZ = 0f
            stickyDelegate.resetStickyView(it)
        }
        pinnedView = null
        val first = getChildAt(0) ?: return
        val position = getPosition(first)
        // Pinning happens only when the first visible child is sticky and partly scrolled above
        // the top edge.
        if (position == RecyclerView.NO_POSITION || !stickyDelegate.isSticky(position) || first.top >= 0) return
        // The next sticky item pushes the pinned one up
        val next = (1 until childCount).mapNotNull { getChildAt(it) }
            .firstOrNull { stickyDelegate.isSticky(getPosition(it)) }
        // Example: first.top is -25, its height is 40, and the next sticky item's top is 30. The
        // limit is -10, so translationY is min(25, 15) = 15, and the pinned bottom sits at 30,
        // touching the next sticky item. With no next sticky item, translationY is 25, which pins
        // the item at the top.
        val limit = next?.let { it.top - first.height } ?: 0
        first.translationY = (-first.top).coerceAtMost(limit - first.top).toFloat().coerceAtLeast(0f)
        // Draws the pinned view above the items scrolling under it.
        first.translationZ = 1f
        stickyDelegate.setupStickyView(first)
        pinnedView = first
    }
}
