/*
 * Shows a loading placeholder for a big activity card. Each full bind starts the default shimmer
 * on the card's shimmer view.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemActivityCardBigLoadingBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.uikit.shimmer.setDefaultShimmer

class ActivityCardBigLoadingDelegate :
    GenericDelegate<ActivityCardBigLoadingItem, ActivityCardBigLoadingDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent, R.layout.item_activity_card_big_loading)

    override fun bind(item: ActivityCardBigLoadingItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        // The item holds no data, so the only work on bind is to set the shimmer up again on the
        // reused view.
        holder.binding.shimmerView.run {
            setDefaultShimmer()
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
        BaseViewHolder(parent, layoutId) {
        /**
         * The view binding is created once per holder from the inflated item view, and every bind
         * reuses it.
         */
        val binding = ItemActivityCardBigLoadingBinding.bind(itemView)
    }
}
