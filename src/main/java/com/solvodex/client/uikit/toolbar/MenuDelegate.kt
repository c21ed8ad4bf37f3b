/*
 * Binds toolbar menu items in a RecyclerView through four delegate variants that differ only in
 * the layout they inflate. A full bind sets tag, icon, text, style and dot, while a payload bind
 * refreshes just the parts a MenuItem.Payload flags as changed. Each view holder handles its own
 * clicks: it reads the clicked item back from the adapter's list and either reports a plain click
 * to the event listener or, when the item has sub items, shows them in a popup whose events first
 * dismiss the popup and then go to that same listener.
 */
package com.solvodex.client.uikit.toolbar

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.uikit.ImageDisplayer
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

sealed class MenuDelegate : GenericDelegate<MenuItem, MenuDelegate.ViewHolder>() {

    /**
     * Supplied by each variant and passed into every holder it creates, for loading icons.
     */
    abstract val imageDisplayer: ImageDisplayer

    override fun bind(item: MenuItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        // The item's uniqueProperty becomes the view tag, for example "back" for the back icons
        // built in MenuItemExt.
        holder.setTag(item.uniqueProperty)
        holder.setIcon(item.icon)
        holder.setText(item.text)
        holder.setStyle(item)
        holder.setDotVisibility(item.showDot)
    }

    override fun bind(item: MenuItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        // Payloads of any other type are ignored beyond what the superclass bind does.
        when (payload) {
            is MenuItem.Payload -> {
                if (payload.iconChanged) holder.setIcon(item.icon)
                if (payload.textChanged) holder.setText(item.text)
                if (payload.styleChanged) holder.setStyle(item)
                if (payload.dotChanged) holder.setDotVisibility(item.showDot)
            }
            else -> Unit
        }
    }

    /**
     * Shared by all four variants; the views are looked up by id and may be missing from a layout,
     * in which case the matching setter does nothing.
     */
    class ViewHolder(
        private val imageDisplayer: ImageDisplayer,
        internal val eventListener: ItemEventListener,
        parent: ViewGroup,
        @LayoutRes layoutId: Int,
    ) : BaseViewHolder(parent, layoutId) {

        private val styleManager = ToolbarStyleManager(itemView.context)

        private val imageView: ImageView? = itemView.findViewById(R.id.imageView)
        private val textView: TextView? = itemView.findViewById(R.id.textView)
        private val dotView: View? = itemView.findViewById(R.id.dotView)
        private val inflater = LayoutInflater.from(itemView.context)

        /**
         * Kept so the popup's listener can dismiss it; replaced by a new popup each time the item
         * is clicked.
         */
        internal var popup: PopupWindow? = null

        fun setTag(tag: Any?) {
            itemView.tag = tag
        }

        fun setIcon(icon: MenuItem.Icon?) {
            imageView?.setImageAndVisibility(imageDisplayer, icon?.image)
        }

        fun setText(text: MenuItem.Text?) {
            textView?.setTextAndVisibility(text?.value)
        }

        fun setStyle(item: MenuItem) {
            styleManager.setMenuItemStyle(item, itemView)
        }

        fun setDotVisibility(showDot: Boolean) {
            dotView?.visibility = if (showDot) View.VISIBLE else View.GONE
        }

        init {
            itemView.setOnClickListener { view ->
                val position = adapterPosition
                // Clicks on a holder without an adapter position, such as one being removed, are
                // dropped.
                if (position != RecyclerView.NO_POSITION) {
                    // The item is read back from the adapter instead of being kept from bind; if
                    // the parent is not a RecyclerView or its adapter is not an
                    // AbsDelegatesAdapter, the click is ignored.
                    val items = (itemView.parent as? RecyclerView)?.adapter?.let {
                        (it as? AbsDelegatesAdapter)?.items
                    }
                    if (items != null && position in items.indices) {
                        // Precondition: the adapter's item at this position is a MenuItem,
                        // otherwise the cast throws ClassCastException.
                        val item = items[position] as MenuItem
                        val subItems = item.subItems
                        // A null and an empty sub-item list both count as a plain click.
                        if (subItems.isNullOrEmpty()) {
                            eventListener.onItemEvent(ItemClicked(item))
                        } else {
                            // Items with sub items open them in a popup instead of reporting a click
                            val popupView = inflater.inflate(R.layout.menu_popup, null, false)
                            val itemsView = popupView.findViewById<RecyclerView>(R.id.itemsView)
                            val adapter = ItemsAdapter(
                                factory = object : DelegatesFactory {
                                    // Only MenuSubItem entries get a delegate; any other item type
                                    // gets null.
                                    override fun create(item: Item): ItemDelegate? {
                                        return when (item) {
                                            is MenuSubItem -> MenuSubDelegate()
                                            else -> null
                                        }
                                    }
                                },
                                externalListener = object : ItemEventListener {
                                    override fun onItemEvent(event: ItemEvent) {
                                        // Dismissing first, then forwarding, means picking a sub
                                        // item closes the popup and the event reaches the same
                                        // listener as a normal click.
                                        popup?.dismiss()
                                        eventListener.onItemEvent(event)
                                    }
                                },
                            )
                            itemsView.layoutManager = LinearLayoutManager(itemView.context)
                            itemsView.isNestedScrollingEnabled = false
                            itemsView.adapter = adapter
                            adapter.setItems(item.subItems ?: emptyList())
                            popup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                // A focusable popup with outside touches enabled is dismissed by a
                                // tap outside it.
                                isFocusable = true
                            }
                            popup?.isOutsideTouchable = true
                            // Placed at the top end corner of the item's window with no offset,
                            // not next to the item itself.
                            popup?.showAtLocation(itemView, Gravity.TOP or Gravity.END, 0, 0)
                        }
                    }
                }
            }
            dotView?.tag = "not_styleable"
        }
    }

    /**
     * Icon-only item; like the other three variants it differs only in its layout resource.
     */
    class IconWithoutText(override val imageDisplayer: ImageDisplayer) : MenuDelegate() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            // eventListener comes from the delegate base class and is handed to the holder when it
            // is created.
            return ViewHolder(imageDisplayer, eventListener, parent, R.layout.item_menu_icon_without_text)
        }
    }

    class IconWithText(override val imageDisplayer: ImageDisplayer) : MenuDelegate() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return ViewHolder(imageDisplayer, eventListener, parent, R.layout.item_menu_icon_with_text)
        }
    }

    class Button(override val imageDisplayer: ImageDisplayer) : MenuDelegate() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return ViewHolder(imageDisplayer, eventListener, parent, R.layout.item_menu_button)
        }
    }

    class SimpleText(override val imageDisplayer: ImageDisplayer) : MenuDelegate() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return ViewHolder(imageDisplayer, eventListener, parent, R.layout.item_menu_simple_text)
        }
    }
}
