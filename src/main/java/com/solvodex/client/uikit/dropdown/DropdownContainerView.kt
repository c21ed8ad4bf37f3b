/*
 * Shows a single row of dropdown items in a RecyclerView laid out by Flexbox, with a separator
 * drawable between items. Items passed to setItems go straight to an ItemsAdapter, which is given
 * a DropdownDelegate factory for DropdownItem entries. Item events from the adapter go to whatever
 * listener is set at the moment each event fires, so the listener can be set or replaced at any
 * time.
 */
package com.solvodex.client.uikit.dropdown

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.ui.common.delegates.DropdownDelegate
import com.solvodex.client.ui.common.items.DropdownItem
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager

class DropdownContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var itemEventListener: ((ItemEvent) -> Unit)? = null

    fun setItemEventListener(listener: ((ItemEvent) -> Unit)?) {
        itemEventListener = listener
    }

    /**
     * The factory returns a DropdownDelegate only for DropdownItem instances and null otherwise;
     * the event lambda reads itemEventListener on every event, so events reach the current
     * listener and are dropped while it is null.
     */
    private val adapter = ItemsAdapter(
        { item ->
            (item as? DropdownItem)?.let { DropdownDelegate() }
        },
        { itemEventListener?.invoke(it) }
    )

    init {
        val recyclerView = RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            clipChildren = false
        }
        // The list fills the container's width, wraps its own height and is centered within the
        // frame.
        addView(
            recyclerView,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        // NOWRAP keeps every item on one row instead of breaking them onto new lines.
        recyclerView.layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.NOWRAP
        }
        recyclerView.addItemDecoration(
            FlexboxItemDecoration(context)
                .apply {
                    setDrawable(ContextCompat.getDrawable(context, R.drawable.bg_uikit_dropdown_separator))
                    // Both orientation flags are combined, so the decoration uses the separator
                    // drawable in both directions.
                    setOrientation(FlexboxItemDecoration.HORIZONTAL or FlexboxItemDecoration.VERTICAL)
                }
        )
        recyclerView.adapter = adapter
        // With no item animator, list changes from setItems appear without change animations.
        recyclerView.itemAnimator = null
    }

    fun setItems(items: List<DropdownItem>) {
        adapter.setItems(items)
    }
}
