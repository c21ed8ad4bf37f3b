package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemSliderBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.MarginItemDecoration
import com.solvodex.client.items.ParentDelegate
import com.solvodex.client.ui.common.items.MyTripAlternativesItem

/**
 * Shows the alternative activities of one time slot side by side; the card that stays in view
 * after a swipe is reported as the selected one.
 */
class MyTripAlternativesDelegate(
    factory: DelegatesFactory,
) : ParentDelegate<MyTripAlternativesItem, MyTripAlternativesDelegate.ViewHolder>(factory) {

    /**
     * Builds a horizontal, snapping inner list once per holder. The scroll listener is attached
     * here, when no item exists yet, so it reads holder.lastItem when scrolling stops rather than
     * capturing an item. Nested scrolling is turned off so the inner list does not take part in
     * nested scrolling with the outer list. With the animator removed, rebinding does not animate
     * the cards.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = ViewHolder(parent, R.layout.item_slider)
        val binding = holder.binding
        binding.itemsView.layoutManager =
            LinearLayoutManager(binding.itemsView.context, RecyclerView.HORIZONTAL, false)
        binding.itemsView.isNestedScrollingEnabled = false
        binding.itemsView.itemAnimator = null
        binding.itemsView.adapter = ItemsAdapter(factory, eventListener, false)
        binding.itemsView.addItemDecoration(MarginItemDecoration())
        PagerSnapHelper().attachToRecyclerView(binding.itemsView)
        binding.itemsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the position of the first fully visible card is
                    // compared with the item's selectedPosition, and only a different, valid
                    // position is reported.
                    val item = holder.lastItem as? MyTripAlternativesItem ?: return
                    val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // Settling on the card that is already selected reports nothing.
                    if (position != RecyclerView.NO_POSITION && position != item.selectedPosition) {
                        // getOrNull guards against a position that is outside the item's list, for
                        // example after the list shrank.
                        item.items.getOrNull(position)?.let { eventListener.onItemEvent(MyTripAlternativesItem.ItemSelected(it)) }
                    }
                }
            }
        })
        return holder
    }

    override fun bind(item: MyTripAlternativesItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        // The scroll is requested in the block passed to setItems, and is skipped when
        // selectedPosition is outside items. For example, -1 or 3 for a list of three items causes
        // no scroll.
        holder.adapter.setItems(item.items) {
            if (item.selectedPosition in item.items.indices) {
                holder.binding.itemsView.scrollToPosition(item.selectedPosition)
            }
        }
    }

    /**
     * A partial update repeats the full bind only when the items or the selection changed; other
     * payloads are handled by super alone.
     */
    override fun bind(item: MyTripAlternativesItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is MyTripAlternativesItem.Payload && (payload.itemsChanged || payload.selectedPositionChanged)) {
            bind(item, position, holder)
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
        val binding = ItemSliderBinding.bind(itemView)

        /**
         * The adapter is read from the inner list each time and relies on onCreateViewHolder
         * having set an ItemsAdapter.
         */
        val adapter get() = binding.itemsView.adapter as ItemsAdapter
    }
}
