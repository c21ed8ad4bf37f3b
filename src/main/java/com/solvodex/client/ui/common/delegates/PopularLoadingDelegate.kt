/*
 * Shows a loading placeholder row whose shimmer view is given the default shimmer on every bind.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemPopularLoadingBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.PopularLoadingItem
import com.solvodex.client.uikit.shimmer.setDefaultShimmer

class PopularLoadingDelegate : GenericDelegate<PopularLoadingItem, PopularLoadingDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent, R.layout.item_popular_loading)
    }

    /**
     * No field of the item is read, so binding only applies setDefaultShimmer, and there is no
     * payload variant.
     */
    override fun bind(item: PopularLoadingItem, position: Int, holder: ViewHolder) {
        holder.binding.shimmerView.setDefaultShimmer()
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
        val binding = ItemPopularLoadingBinding.bind(itemView)
    }
}
