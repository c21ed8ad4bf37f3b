/*
 * Base for delegates whose items each show a nested RecyclerView. It keeps one ItemsAdapter and
 * one saved layout-manager state for each item's uniqueProperty. A rebound child list therefore
 * reuses its adapter and can get its scroll position back. State is saved each time the nested
 * list goes idle.
 */
package com.solvodex.client.items

import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

abstract class ParentDelegate<T : Item, V : BaseViewHolder>(
    protected val factory: DelegatesFactory
) : GenericDelegate<T, V>() {

    /**
     * Both maps are keyed by uniqueProperty, so every item whose property is null shares one
     * entry.
     */
    protected val adapters: MutableMap<Any?, ItemsAdapter> = mutableMapOf()
    protected val savedStates: MutableMap<Any?, Parcelable> = mutableMapOf()

    protected fun setupScrollStateSaving(view: RecyclerView, holder: RecyclerView.ViewHolder) {
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> saveState(view, holder)
                    else -> Unit
                }
            }
        })
    }

    protected fun saveState(view: RecyclerView, holder: RecyclerView.ViewHolder) {
        val adapterPosition = holder.adapterPosition
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // The item comes from the outer adapter's list, found through the holder's parent. The
            // nested view is not used for this.
            val items = (holder.itemView.parent as? RecyclerView)
                ?.adapter
                ?.let { it as? AbsDelegatesAdapter }
                ?.items

            // The bounds check skips saving when the outer list has changed and the position is
            // now out of range.
            items?.takeIf { adapterPosition in it.indices }
                ?.let { it[adapterPosition] }
                ?.let { item ->
                    view.layoutManager?.onSaveInstanceState()?.let {
                        savedStates[item.uniqueProperty] = it
                    }
                }
        }
    }

    protected fun restoreState(view: RecyclerView, item: Item) {
        savedStates[item.uniqueProperty]?.let {
            view.layoutManager?.onRestoreInstanceState(it)
        }
    }

    protected fun removeState(item: Item) {
        savedStates.remove(item.uniqueProperty)
    }

    protected fun isStateSaved(item: Item): Boolean {
        return savedStates.containsKey(item.uniqueProperty)
    }

    protected open fun setItems(
        view: RecyclerView,
        item: Item,
        items: List<Item>
    ) {
        val adapter = createOrGetAdapter(item)

        view.adapter = adapter
        adapter.setItems(items)
    }

    protected open fun createOrGetAdapter(item: Item): ItemsAdapter {
        // A new adapter reuses this delegate's factory and eventListener and is cached for later
        // binds.
        return adapters[item.uniqueProperty] ?: ItemsAdapter(factory, eventListener).also {
            adapters[item.uniqueProperty] = it
        }
    }
}
