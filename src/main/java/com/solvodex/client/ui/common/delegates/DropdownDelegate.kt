/*
 * Shows a DropdownItem as a DropdownView row and reports taps on it to the delegate's event
 * listener as ItemClicked. The holder casts itemView to DropdownView, so the root of item_dropdown
 * must be that view. A full bind always pushes the item's model, while a partial bind pushes it
 * only when a DropdownItem.Payload says the model changed.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.ui.common.items.DropdownItem
import com.solvodex.client.uikit.dropdown.DropdownModel
import com.solvodex.client.uikit.dropdown.DropdownView

class DropdownDelegate : GenericDelegate<DropdownItem, DropdownDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(eventListener, parent, R.layout.item_dropdown)

    override fun bind(item: DropdownItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.setModel(item.model)
    }

    override fun bind(item: DropdownItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is DropdownItem.Payload && payload.modelChanged) holder.setModel(item.model)
    }

    class ViewHolder(
        eventListener: ItemEventListener,
        parent: ViewGroup,
        layoutId: Int
    ) : BaseViewHolder(parent, layoutId) {

        /**
         * The click handler reads lastItem when the tap happens instead of capturing an item, so
         * it follows whatever was bound last; if lastItem is null, no event is sent.
         */
        private val dropdownView = (itemView as DropdownView)
            .apply {
                setOnClickListener {
                    lastItem?.let { eventListener.onItemEvent(ItemClicked(it)) }
                }
            }

        fun setModel(model: DropdownModel) {
            dropdownView.model = model
        }
    }
}
