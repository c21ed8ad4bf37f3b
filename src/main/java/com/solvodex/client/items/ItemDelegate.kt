package com.solvodex.client.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates and binds the view holders of one kind of item.
 */
abstract class ItemDelegate {

    /** Receives the events of the holders this delegate creates; set before any holder is made. */
    lateinit var eventListener: ItemEventListener

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(items: List<Item>, position: Int, holder: RecyclerView.ViewHolder)

    /**
     * By default the payload is ignored and the whole item is rebound.
     */
    open fun onBindViewHolder(items: List<Item>, position: Int, holder: RecyclerView.ViewHolder, payload: Any) {
        onBindViewHolder(items, position, holder)
    }

    /**
     * Makes one call per payload. An empty list binds nothing, so a full bind must go through the
     * three-argument overload.
     */
    open fun onBindViewHolder(items: List<Item>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        payloads.forEach { onBindViewHolder(items, position, holder, it) }
    }

    protected fun sendEvent(event: ItemEvent) {
        eventListener.onItemEvent(event)
    }

    /** The item the holder shows now, when it is a T. */
    protected inline fun <reified T : Item> RecyclerView.ViewHolder.findItem(): T? = getItem<T>()

    /** A click on the holder's view sends ItemClicked with the item it shows now. */
    protected fun setItemViewClickListener(holder: RecyclerView.ViewHolder) {
        holder.itemView.setOnClickListener {
            // A click on a holder that shows no item sends no event.
            holder.getItem<Item>()?.let { sendEvent(ItemClicked(it)) }
        }
    }
}
