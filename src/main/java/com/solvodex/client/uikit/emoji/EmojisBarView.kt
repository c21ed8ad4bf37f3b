/*
 * Shows emoji items in a horizontal list with a plus button after it. Item events from the list go
 * to whichever listener is set at the moment they happen. A plus tap goes to its own listener, and
 * setting a new one replaces the previous one.
 */
package com.solvodex.client.uikit.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.ui.common.delegates.EmojiImageDelegate
import com.solvodex.client.ui.common.items.EmojiImageItem

/**
 * A row of emojis to pick from, followed by a plus button that opens the full picker.
 */
class EmojisBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var itemEventListener: ((ItemEvent) -> Unit)? = null

    /**
     * The event lambda reads itemEventListener on each event, so the listener can be set after
     * construction; events before that are dropped. Only EmojiImageItem gets a delegate.
     */
    private val adapter = ItemsAdapter(
        { item -> if (item is EmojiImageItem) EmojiImageDelegate() else null },
        { event -> itemEventListener?.invoke(event) },
    )

    private val plusButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_input_add)
        background = null
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val itemsView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@EmojisBarView.adapter
        }
        // Zero width with weight 1 gives the list all the space the plus button leaves. The button
        // therefore stays at the end however many emojis there are.
        addView(itemsView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(plusButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setItems(items: List<EmojiImageItem>) {
        adapter.setItems(items)
    }

    fun setItemEventListener(listener: (ItemEvent) -> Unit) {
        itemEventListener = listener
    }

    fun setOnPlusClickListener(listener: () -> Unit) {
        plusButton.setOnClickListener { listener() }
    }
}
