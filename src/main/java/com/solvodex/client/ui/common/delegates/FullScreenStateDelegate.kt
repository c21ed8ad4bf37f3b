/*
 * Renders a FullScreenStateItem as one full-screen state view with an image, title, description,
 * footer and optional button, inside a delegate-based RecyclerView adapter. onCreateViewHolder
 * wires the button once per holder, and each click looks up the item now at the holder's position
 * and emits ButtonClicked with that button's payload. The first bind sets every view, and the
 * payload bind refreshes only the fields the Payload marks as changed.
 */
package com.solvodex.client.ui.common.delegates

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.LayoutStateFullScreenBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

class FullScreenStateDelegate :
    GenericDelegate<FullScreenStateItem, FullScreenStateDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent, R.layout.layout_state_full_screen).apply {
        binding.buttonView.setOnClickListener {
            // The item is read from the adapter's list at click time rather than captured at bind,
            // so a reused holder reports the item it now shows. If either safe cast fails, items
            // is null and the click does nothing.
            val items = itemView.parent.let { it as? RecyclerView }?.adapter.let { it as? AbsDelegatesAdapter }?.items
            // A position equal to the list size fails the range check and sends no event; for
            // example, position 3 in a list of three items.
            if (adapterPosition != RecyclerView.NO_POSITION && items != null && (adapterPosition >= 0 && adapterPosition < items.size)) {
                (items[adapterPosition] as FullScreenStateItem).button?.let {
                    sendEvent(FullScreenStateItem.ButtonClicked(it.payload))
                }
            }
        }
        // Lets link spans in the description text respond to taps.
        binding.descriptionView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun bind(item: FullScreenStateItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.binding.run {
            imageView.setImageAndVisibility(item.image)
            titleView.setTextAndVisibility(item.title)
            descriptionView.setTextAndVisibility(item.description)
            footerView.setTextAndVisibility(item.footer)
            buttonView.setTextAndVisibility(item.button?.text)
        }
    }

    /**
     * Payloads of any other type change nothing here beyond the super call.
     */
    override fun bind(item: FullScreenStateItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is FullScreenStateItem.Payload) {
            holder.binding.run {
                if (payload.imageChanged) {
                    imageView.setImageAndVisibility(item.image)
                }
                if (payload.titleChanged) {
                    titleView.setTextAndVisibility(item.title)
                }
                if (payload.descriptionChanged) {
                    descriptionView.setTextAndVisibility(item.description)
                }
                if (payload.footerChanged) {
                    footerView.setTextAndVisibility(item.footer)
                }
                if (payload.buttonChanged) {
                    buttonView.setTextAndVisibility(item.button?.text)
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {

        val binding = LayoutStateFullScreenBinding.bind(itemView)
    }
}
