package com.solvodex.client.base

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose scroll offset is the real distance scrolled, also when its items differ in
 * height: the heights of items laid out so far are remembered.
 */
class LinearLayoutManagerWithAccurateOffset(context: Context) : LinearLayoutManager(context) {

    /**
     * Keyed by adapter position. Entries are kept across layouts and overwritten when that
     * position is laid out again.
     */
    private val heights = mutableMapOf<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            heights[getPosition(child)] = child.height
        }
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0
        val first = getChildAt(0) ?: return 0
        val firstPosition = getPosition(first)
        // Example: items above with heights 100 and 120, first visible top at -30, give 30 + 100 +
        // 120 = 250. Positions never laid out count as 0.
        var offset = -getDecoratedTop(first)
        for (position in 0 until firstPosition) {
            offset += heights[position] ?: 0
        }
        return offset
    }
}
