/*
 * Full-screen counterpart of the list bottom sheet. It finds the itemsView RecyclerView in the
 * given layout, configures it from overridable hooks, and wires the PM's itemsState to the adapter
 * and the adapter's item events back to the PM. Unlike the bottom sheet, it adds exactly one
 * MarginItemDecoration and defaults to LinearLayoutManagerWithAccurateOffset.
 */
package com.solvodex.client.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.MarginItemDecoration
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.uikit.itemEvents

/**
 * This Screen must have PM inherited from [BaseListPm].
 */
@Suppress("LeakingThis")
abstract class BaseListScreen<Input: IOData.Input, Pm: BaseListPm<Input>>(
    @LayoutRes layoutId: Int): BaseScreen<Input, Pm>(layoutId), DelegatesFactory {

    // Child views
    protected var itemsView: RecyclerView? = null

    // Adapter
    protected val adapter: ItemsAdapter by lazy { createItemsAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemsView = view.findViewById(R.id.itemsView)
        itemsView?.apply {
            val context = requireContext()
            layoutManager = createLayoutManager(context)
            // The qualified this picks the screen's lazy adapter, because a plain adapter here
            // would name the RecyclerView's own property.
            adapter = this@BaseListScreen.adapter
            itemAnimator = createItemAnimator()
            addItemDecoration(MarginItemDecoration())
        }
    }

    override fun onBindPresentationModel(pm: Pm) {
        super.onBindPresentationModel(pm)
        pm.itemsState bindTo adapter::setItems
        adapter.itemEvents() bindTo pm.itemEventsAction
    }

    protected open fun createItemsAdapter(): ItemsAdapter {
        val adapter = ItemsAdapter(this)
        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll state until the adapter has
        // items, so a list whose data arrives later is not restored onto an empty view.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return adapter
    }

    protected open fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManagerWithAccurateOffset(context)
    }

    protected open fun createItemAnimator(): RecyclerView.ItemAnimator? {
        return null
    }
}
