/*
 * Shows a BaseListPm's items in a RecyclerView inside a bottom sheet. onViewCreated configures the
 * itemsView through overridable hooks for the layout manager, animator and decorations.
 * onBindPresentationModel then connects itemsState to the adapter and the adapter's item events to
 * itemEventsAction. Both callbacks use the same lazily built adapter.
 */
package com.solvodex.client.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.MarginItemDecoration
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.uikit.itemEvents

abstract class BaseListBottomSheetScreen<Input: IOData.Input, Pm: BaseListPm<Input>> :
    BaseBottomSheetScreen<Input, Pm>(), DelegatesFactory {

    protected var itemsView: RecyclerView? = null
    /**
     * Lazy, so the open createItemsAdapter runs on first access rather than during construction,
     * before subclass properties are initialised.
     */
    protected val adapter: ItemsAdapter by lazy { createItemsAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemsView = view.findViewById(R.id.itemsView)
        itemsView?.apply {
            val context = requireContext()
            layoutManager = createLayoutManager(context)
            // The qualified this selects the screen's adapter, because a plain adapter inside
            // apply names the RecyclerView's own property.
            adapter = this@BaseListBottomSheetScreen.adapter
            itemAnimator = createItemAnimator()
            // The default hook yields one MarginItemDecoration, and returning an empty list adds
            // none.
            getItemDecorations().forEach {
                addItemDecoration(it)
            }
        }
    }

    override fun onBindPresentationModel(pm: Pm) {
        super.onBindPresentationModel(pm)
        pm.itemsState bindTo adapter::setItems
        adapter.itemEvents() bindTo pm.itemEventsAction
    }

    protected open fun createItemsAdapter(): ItemsAdapter {
        val adapter = ItemsAdapter(this)
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return adapter
    }

    protected open fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    protected open fun getItemDecorations(): List<RecyclerView.ItemDecoration> {
        return listOf(MarginItemDecoration())
    }

    protected open fun createItemAnimator(): RecyclerView.ItemAnimator? {
        return null
    }
}
