/*
 * Typed base for item delegates: the final bind entry points cast the list item and holder to T
 * and V, then call overridable bind methods that record lastItem.
 */
package com.solvodex.client.items

import androidx.recyclerview.widget.RecyclerView

abstract class GenericDelegate<T : Item, V : BaseViewHolder> : ItemDelegate() {

    final override fun onBindViewHolder(items: List<Item>, position: Int, holder: RecyclerView.ViewHolder) {
        // A mismatched item or holder type fails here with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        (bind(items[position] as T, position, holder as V))
    }

    final override fun onBindViewHolder(items: List<Item>, position: Int, holder: RecyclerView.ViewHolder, payload: Any) {
        @Suppress("UNCHECKED_CAST")
        (bind(items[position] as T, position, holder as V, payload))
    }

    final override fun onBindViewHolder(items: List<Item>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        super.onBindViewHolder(items, position, holder, payloads)
    }

    /**
     * lastItem is updated only if an override calls super.
     */
    open fun bind(item: T, position: Int, holder: V) {
        holder.lastItem = item
    }

    open fun bind(item: T, position: Int, holder: V, payload: Any) {
        holder.lastItem = item
    }



}
