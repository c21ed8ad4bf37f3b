/*
 * Shows a loading placeholder row for a RowLoadingItem, using item_row_loading. Each bind
 * reapplies the default shimmer to its shimmerView. The row has no payload handling and no click
 * listener.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemRowLoadingBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.uikit.shimmer.setDefaultShimmer

class RowLoadingDelegate : GenericDelegate<RowLoadingItem, RowLoadingDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            parent,
            R.layout.item_row_loading
        )
    }

    override fun bind(
        item: RowLoadingItem,
        position: Int,
        holder: ViewHolder
    ) {
        super.bind(item, position, holder)

        // This runs on every bind rather than once at creation, so a holder reused for another
        // loading row gets the shimmer applied again.
        holder.binding.shimmerView.setDefaultShimmer()
    }

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutId: Int
    ) : BaseViewHolder(parent, layoutId) {

        val binding = ItemRowLoadingBinding.bind(itemView)
    }
}
