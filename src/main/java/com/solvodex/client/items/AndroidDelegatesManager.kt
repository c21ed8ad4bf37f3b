/*
 * Backs a RecyclerView adapter by sending each callback to a delegate chosen per item.
 * getItemViewTypeAndCreateDelegate must run for a position before that view type reaches
 * onCreateViewHolder, because it maps the item's reusableId to a view type and creates that type's
 * delegate the first time the type appears. The bind calls then find the delegate through the
 * holder's item view type.
 */
package com.solvodex.client.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps one delegate per view type; an item's view type is given by its reusableId.
 */
class AndroidDelegatesManager<T : Item>(
    private val eventListener: ItemEventListener,
    private val factory: DelegatesFactory,
) {
    private val viewTypes = mutableMapOf<String, Int>()
    private val delegates = mutableMapOf<Int, ItemDelegate>()

    fun getItemViewTypeAndCreateDelegate(items: List<T>, position: Int): Int {
        val item = items[position]
        // View types follow the order of first appearance: the first reusableId seen gets 0, the
        // next new one gets 1, and a repeated reusableId keeps its type.
        val viewType = viewTypes.getOrPut(item.reusableId) { viewTypes.size }
        if (viewType !in delegates) {
            // The delegate is built from the first item of its type and gets the shared event
            // listener before any holder exists.
            val delegate = factory.create(item) ?: throw DelegateNotFoundException()
            delegate.eventListener = eventListener
            delegates[viewType] = delegate
        }
        return viewType
    }

    private fun delegateOf(holder: RecyclerView.ViewHolder): ItemDelegate =
        delegates[holder.itemViewType] ?: throw DelegateNotFoundException()

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        (delegates[viewType] ?: throw DelegateNotFoundException()).onCreateViewHolder(parent)

    fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder) {
        delegateOf(holder).onBindViewHolder(items, position, holder)
    }

    fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        delegateOf(holder).onBindViewHolder(items, position, holder, payloads)
    }

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {}

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}

    fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? RecyclableViewHolder)?.recycle()
    }

    fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = false
}
