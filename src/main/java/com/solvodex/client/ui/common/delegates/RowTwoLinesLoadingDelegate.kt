/*
 * Renders a placeholder row for RowTwoLinesLoadingItem by inflating item_row_two_lines_loading
 * into a ViewHolder and, on each full bind, applying the shared default shimmer to that row's
 * ShimmerFrameLayout.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.solvodex.client.R
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.RowTwoLinesLoadingItem
import com.solvodex.client.uikit.shimmer.setDefaultShimmer
import com.facebook.shimmer.ShimmerFrameLayout

class RowTwoLinesLoadingDelegate : GenericDelegate<RowTwoLinesLoadingItem, RowTwoLinesLoadingDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent, R.layout.item_row_two_lines_loading)

    override fun bind(item: RowTwoLinesLoadingItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        // Reapplied on every full bind because holders are recycled; no fields of the item are
        // read.
        holder.shimmerView.setDefaultShimmer()
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
        /**
         * Looked up on first access and then cached for the holder's lifetime.
         */
        val shimmerView: ShimmerFrameLayout by lazy { itemView.findViewById(R.id.shimmerView) }
    }
}
