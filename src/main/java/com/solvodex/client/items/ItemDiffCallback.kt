/*
 * Lets DiffUtil compare list items by passing the identity, content and payload checks to the
 * items; the new item computes the payload against the old one.
 */
package com.solvodex.client.items

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares items the way they define it themselves.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<Item>() {

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.areContentsTheSame(newItem)

    override fun getChangePayload(oldItem: Item, newItem: Item): Any? = newItem.getChangePayload(oldItem)
}
