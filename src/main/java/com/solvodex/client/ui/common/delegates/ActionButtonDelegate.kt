/*
 * Shows an ActionButtonItem as a UiKitButton inside a delegate-based RecyclerView adapter. A full
 * bind sets the button's text, style and color, and a payload bind updates only the parts that
 * changed. Clicks are turned into ItemClicked events that the ViewHolder sends to the listener it
 * got from the delegate. The clicked item is found from the current position in the hosting
 * adapter's items.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.ui.common.items.ActionButtonItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.UiKitButton

class ActionButtonDelegate :
    GenericDelegate<ActionButtonItem, ActionButtonDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(eventListener, parent, R.layout.item_action_button)

    override fun bind(item: ActionButtonItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.run {
            setText(item.text)
            setStyle(item.style, item.color)
        }
    }

    /**
     * Only an ActionButtonItem.Payload has any effect here, so any other payload leaves the button
     * as the last bind left it. Style and color are applied together because setStyle needs both,
     * so if only the color changed, the current style is applied again with it.
     */
    override fun bind(item: ActionButtonItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is ActionButtonItem.Payload) {
            holder.run {
                if (payload.textChanged) {
                    setText(item.text)
                }
                if (payload.styleChanged || payload.colorChanged) {
                    setStyle(item.style, item.color)
                }
            }
        }
    }

    class ViewHolder(
        externalListener: ItemEventListener,
        parent: ViewGroup,
        @LayoutRes layoutId: Int
    ) :
        BaseViewHolder(parent, layoutId) {
        /**
         * The button is looked up once, and its click listener is attached once for the life of
         * the holder. The listener is reused across rebinds, so it finds the item at click time
         * instead of keeping the item from an earlier bind.
         */
        private val buttonView = itemView.findViewById<UiKitButton>(R.id.buttonView).apply {
            setOnClickListener {
                // adapterPosition is NO_POSITION while the holder has no adapter position, for
                // example during a removal animation. A click at that moment sends no event.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Look the clicked item up in the adapter of the hosting RecyclerView
                    val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
                    // The position is checked against the current list size. A stale position past
                    // the end, such as 5 in a four-item list, then sends no event.
                    if (items != null && position >= 0 && position < items.size) {
                        val item = items[position] as ActionButtonItem
                        externalListener.onItemEvent(ItemClicked(item))
                    }
                }
            }
        }

        fun setText(text: Text) {
            buttonView.setText(text)
        }

        fun setStyle(style: UiKitButton.Style, color: UiKitButton.Color) {
            buttonView.setStyle(style, color)
        }
    }
}
