/*
 * Renders a header row with a top label, a title and a description, inflating item_details_header
 * and writing each text through setTextAndVisibility. A full bind writes all three texts. A
 * partial bind rewrites only the texts that the item's Payload marks as changed, and it ignores
 * payloads of any other type.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemDetailsHeaderBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.DetailsHeaderItem
import com.solvodex.client.uikit.setTextAndVisibility

class DetailsHeaderDelegate : GenericDelegate<DetailsHeaderItem, DetailsHeaderDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent, R.layout.item_details_header)

    /**
     * Calls the base bind first, then writes all three texts, so a recycled holder keeps no text
     * from the item it showed before.
     */
    override fun bind(item: DetailsHeaderItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        with(holder.binding) {
            topTextView.setTextAndVisibility(item.topLabel)
            titleView.setTextAndVisibility(item.title)
            descriptionTextView.setTextAndVisibility(item.description)
        }
    }

    /**
     * For example, a Payload with only titleChanged set updates titleView alone, and the other two
     * views keep what the last bind wrote.
     */
    override fun bind(item: DetailsHeaderItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is DetailsHeaderItem.Payload) with(holder.binding) {
            if (payload.topLabelChanged) topTextView.setTextAndVisibility(item.topLabel)
            if (payload.titleChanged) titleView.setTextAndVisibility(item.title)
            if (payload.descriptionChanged) descriptionTextView.setTextAndVisibility(item.description)
        }
    }

    class ViewHolder(parent: ViewGroup, layoutId: Int): BaseViewHolder(parent, layoutId) {

        val binding = ItemDetailsHeaderBinding.bind(itemView)

    }
}
