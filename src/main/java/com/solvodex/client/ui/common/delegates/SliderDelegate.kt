/*
 * Shows a SliderItem as a horizontally scrolling nested list. Each holder gets its own
 * RecyclerView, set up once at creation with an ItemsAdapter built from the shared
 * DelegatesFactory and event listener. Child rows therefore use the same delegates and report to
 * the same listener as the outer list. Binding hands the child items to that adapter, and the
 * saved scroll state is restored once they are set.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemSliderBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.MarginItemDecoration
import com.solvodex.client.items.ParentDelegate
import com.solvodex.client.ui.common.items.SliderItem

class SliderDelegate(
    factory: DelegatesFactory,
) : ParentDelegate<SliderItem, SliderDelegate.ViewHolder>(factory) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = ViewHolder(parent, R.layout.item_slider)
        val binding = holder.binding
        binding.itemsView.layoutManager =
            LinearLayoutManager(binding.itemsView.context, RecyclerView.HORIZONTAL, false)
        // With nested scrolling off, the inner list does not pass its scrolls to a
        // nested-scrolling parent. With no item animator, updated child lists appear without
        // change animations.
        binding.itemsView.isNestedScrollingEnabled = false
        binding.itemsView.itemAnimator = null
        binding.itemsView.adapter = ItemsAdapter(factory, eventListener, false)
        binding.itemsView.addItemDecoration(MarginItemDecoration())
        // Registered once per holder so that a scroll state is available for restoreState in bind.
        setupScrollStateSaving(binding.itemsView, holder)
        return holder
    }

    override fun bind(item: SliderItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        val binding = holder.binding

        // restoreState runs in the setItems callback, so the scroll state is applied to the new
        // child items and not the old ones.
        holder.adapter.setItems(item.items) {
            restoreState(binding.itemsView, item)
        }
    }

    override fun bind(item: SliderItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)

        if (payload is SliderItem.Payload) {
            val binding = holder.binding

            // Only an items change touches the inner list; other payload flags leave it as it is.
            if (payload.itemsChanged) {
                holder.adapter.setItems(item.items) {
                    restoreState(binding.itemsView, item)
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
        val binding = ItemSliderBinding.bind(itemView)
        /**
         * Casts on each access; onCreateViewHolder always installs an ItemsAdapter here.
         */
        val adapter get() = binding.itemsView.adapter as ItemsAdapter
    }
}
