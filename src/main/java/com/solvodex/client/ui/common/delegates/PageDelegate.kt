/*
 * Renders a page item as a nested vertical RecyclerView that shows the page's child items. Each
 * holder gets its own ItemsAdapter when it is created. That adapter is fed by one caching factory
 * shared across holders and by this delegate's event listener, so child events reach the same
 * listener as the outer list. Binding replaces the child list and then restores the inner list's
 * state, and the state saving is wired up once per holder.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemPageBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.ParentDelegate
import com.solvodex.client.ui.common.items.PageItem

class PageDelegate(
    factory: DelegatesFactory,
    val itemDecorations: List<RecyclerView.ItemDecoration> = emptyList()
) : ParentDelegate<PageItem, PageDelegate.ViewHolder>(factory) {

    private val cachedDelegatesFactory = CachedDelegatesFactory(factory)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = ViewHolder(parent, R.layout.item_page)
        val binding = holder.binding
        binding.itemsView.apply {
            layoutManager = LinearLayoutManager(holder.itemView.context)
            isNestedScrollingEnabled = true
            // With no item animator, the inner list changes its items without animation.
            itemAnimator = null
            adapter = ItemsAdapter(cachedDelegatesFactory, eventListener, false)
            // The same decoration instances from the constructor are added to every inner list
            // this delegate creates.
            itemDecorations.forEach {
                addItemDecoration(it)
            }

            setupScrollStateSaving(this, holder)
        }
        return holder
    }

    override fun bind(item: PageItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        val binding = holder.binding
        holder.adapter.setItems(item.items)
        // restoreState runs after setItems, so it applies to the new child list.
        restoreState(binding.itemsView, item)
    }

    override fun bind(item: PageItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)

        if (payload is PageItem.Payload) {
            val binding = holder.binding
            if (payload.itemsChanged) {
                holder.adapter.setItems(item.items)
                restoreState(binding.itemsView, item)
            }
        }
    }

    // Reuses one delegate per item class, keyed by the class's simple name.
    private class CachedDelegatesFactory(private val factory: DelegatesFactory) : DelegatesFactory {
        private val cache = mutableMapOf<String, ItemDelegate>()

        override fun create(item: Item): ItemDelegate? {
            // The return inside getOrPut leaves create with null before anything is stored, so a
            // class the wrapped factory cannot handle is asked about again on every call. A class
            // it can handle is built only once: the first item of that class creates the delegate,
            // and later items of the same class get that same instance.
            return cache.getOrPut(item::class.java.simpleName) { factory.create(item) ?: return null }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
        val binding = ItemPageBinding.bind(itemView)

        val adapter get() = binding.itemsView.adapter as ItemsAdapter
    }
}
