/*
 * Applies per-item margins in a RecyclerView, read from dimension resources that the bound item
 * names. Only a MarginItem changes the offsets, and only on the sides whose resource is non-null.
 */
package com.solvodex.client.items

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val holder = parent.findContainingViewHolder(view)
        // A holder that is not a BaseViewHolder gives null here, so the default offsets stay.
        val lastItem = (holder as? BaseViewHolder)?.lastItem
        if (lastItem is MarginItem) {
            lastItem.topRes?.let { outRect.top = view.resources.getDimension(it).toInt() }
            lastItem.bottomRes?.let { outRect.bottom = view.resources.getDimension(it).toInt() }
            lastItem.leftRes?.let { outRect.left = view.resources.getDimension(it).toInt() }
            lastItem.rightRes?.let { outRect.right = view.resources.getDimension(it).toInt() }
        }
    }
}
