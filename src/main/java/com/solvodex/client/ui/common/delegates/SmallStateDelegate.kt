/*
 * Shows a compact state row for SmallStateItem with an image, title, subtitle and button text,
 * each set through the setImageAndVisibility and setTextAndVisibility helpers. A single button
 * click listener is attached when the holder is created. It looks up the current item from the
 * owning adapter at click time and sends ButtonClicked with that item's button payload through
 * sendEvent. The payload bind updates only the views whose flags are set.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemStateSmallBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

class SmallStateDelegate : GenericDelegate<SmallStateItem, SmallStateDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent, R.layout.item_state_small).apply {
            // The item is resolved when the click happens rather than captured here, so the
            // listener stays correct after the holder is rebound. Clicks without an adapter
            // position, or with a position outside the adapter's list, send nothing.
            binding.buttonView.setOnClickListener { view ->
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val instance =
                        (itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter
                    val items = instance?.run { items }
                    if (items != null && position >= 0 && position < items.size) {
                        val item = items[position] as SmallStateItem
                        // An item whose button is null produces no event.
                        item.button?.let {
                            sendEvent(SmallStateItem.ButtonClicked(it.payload))
                        }
                    }
                }
            }
        }

    override fun bind(item: SmallStateItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)

        holder.binding.run {
            imageView.setImageAndVisibility(item.image)
            titleView.setTextAndVisibility(item.title)
            subTitleView.setTextAndVisibility(item.subTitle)
            // button?.text is null when the item has no button, and that null is passed to the
            // helper.
            buttonView.setTextAndVisibility(item.button?.text)
        }
    }

    override fun bind(item: SmallStateItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        // Any other payload type is ignored; each flag below reapplies only its own view.
        if (payload !is SmallStateItem.Payload) return

        holder.binding.run {
            if (payload.imageChanged) {
                imageView.setImageAndVisibility(item.image)
            }
            if (payload.titleChanged) {
                titleView.setTextAndVisibility(item.title)
            }
            if (payload.subTitleChanged) {
                subTitleView.setTextAndVisibility(item.subTitle)
            }
            if (payload.buttonChanged) {
                buttonView.setTextAndVisibility(item.button?.text)
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
        val binding = ItemStateSmallBinding.bind(itemView)
    }
}
