/*
 * Adapter whose list lives in an AsyncListDiffer: submitted lists are diffed off the main thread
 * with ItemDiffCallback and applied as fine-grained change notifications.
 */
package com.solvodex.client.items

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer

open class DiffAdapter(
    factory: DelegatesFactory,
    externalListener: ItemEventListener? = null
) : AbsDelegatesAdapter(factory, externalListener) {

    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(ItemDiffCallback()).build()
    )

    /**
     * Positions outside the current list give null instead of throwing.
     */
    override fun getItem(position: Int): Item? = if (position in 0 until itemCount) differ.currentList[position] else null

    override fun getItems(): List<Item> {
        return differ.currentList
    }

    override fun setItems(items: List<Item>, completed: (() -> Unit)?) {
        // The callback runs once the new list is committed.
        differ.submitList(items, completed?.let { Runnable { it.invoke() } })
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }
}
