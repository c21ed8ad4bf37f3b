/*
 * Shows the items as pages in a ViewPager2 found by the itemsView id. It uses the same
 * ItemsAdapter setup as the list screens, with the screen itself as the DelegatesFactory. Only the
 * adapter is attached here, and this class does not bind the PM's items or events to it.
 */
package com.solvodex.client.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solvodex.client.R
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.ItemsAdapter

/**
 * This Screen must have PM inherited from [BaseListPm].
 */
@Suppress("LeakingThis")
abstract class BasePageScreen<Input: IOData.Input, Pm: BaseListPm<Input>>(
    @LayoutRes layoutId: Int): BaseScreen<Input, Pm>(layoutId), DelegatesFactory {

    // Child views
    protected var itemsView: ViewPager2? = null

    // Adapter
    protected val adapter: ItemsAdapter by lazy { createItemsAdapter() }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemsView = view.findViewById(R.id.itemsView)
        itemsView?.apply {
            // The qualified this refers to the lazy adapter property, which is built on this first
            // access.
            adapter = this@BasePageScreen.adapter
        }
    }

    protected open fun createItemsAdapter(): ItemsAdapter {
        val adapter = ItemsAdapter(this)
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return adapter
    }
}
