/*
 * Binds a RowDetailsItem into a row with a label, a text and a divider. A full bind sets all three
 * parts. A payload bind changes only the parts flagged in RowDetailsItem.Payload and leaves the
 * rest as last drawn.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemRowDetailsBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.RowDetailsItem
import com.solvodex.client.uikit.setTextAndVisibility

class RowDetailsDelegate : GenericDelegate<RowDetailsItem, RowDetailsDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = ViewHolder(
            parent,
            R.layout.item_row_details
        )
        // Click handling is set up once per holder here, when it is created, so rebinding the
        // holder does not set it up again.
        setItemViewClickListener(holder)
        return holder
    }

    override fun bind(
        item: RowDetailsItem,
        position: Int,
        holder: ViewHolder
    ) {
        super.bind(item, position, holder)

        with(holder.binding) {

            // The label and the text each go through setTextAndVisibility, so each view's
            // visibility follows its own value independently of the other.
            labelView.setTextAndVisibility(item.label)
            textView.setTextAndVisibility(item.text)
            dividerView.isVisible = item.showDivider
        }
    }

    override fun bind(
        item: RowDetailsItem,
        position: Int,
        holder: ViewHolder,
        payload: Any
    ) {
        super.bind(item, position, holder, payload)

        // Payloads of any other type change nothing in the row beyond what super.bind does.
        if (payload is RowDetailsItem.Payload) {
            with(holder.binding) {

                if (payload.labelChanged) {
                    labelView.setTextAndVisibility(item.label)
                }
                if (payload.textChanged) {
                    textView.setTextAndVisibility(item.text)
                }
                if (payload.showDividerChanged) {
                    dividerView.isVisible = item.showDivider
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
        BaseViewHolder(parent, layoutId) {

        /**
         * The binding is made once from the inflated itemView, so each bind only reads views from
         * it instead of looking them up again.
         */
        val binding = ItemRowDetailsBinding.bind(itemView)
    }
}
