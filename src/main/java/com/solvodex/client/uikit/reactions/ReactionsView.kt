/*
 * Shows a ReactionsModel as a horizontal row of reaction chips in a RecyclerView.
 * setModelAndVisibility groups identical emojis, keeps the showCount most frequent groups, and
 * adds a "+N" item when some groups are left out. A null model or an empty emoji list clears the
 * list and hides the view. Clicks and long clicks from the adapter become ReactionItem.Event
 * values for itemEventListener, and ALL_ID tells the "+N" item apart. addItemsView runs in init,
 * so the adapter exists before any model is set.
 */
package com.solvodex.client.uikit.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemLongClicked
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.items.MarginItemDecoration
import com.solvodex.client.ui.common.delegates.ReactionDelegate
import com.solvodex.client.ui.common.items.ReactionItem
import com.solvodex.client.uikit.Text

class ReactionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in addItemsView during init.
     */
    private var adapter: ItemsAdapter? = null

    /**
     * When null, click events are dropped.
     */
    var itemEventListener: ((ReactionItem.Event) -> Unit)? = null

    init {
        clipToPadding = false
        clipChildren = false
        addItemsView()
    }

    fun setModelAndVisibility(model: ReactionsModel?) {
        // A null model and an empty emojis list both land here, so model is non-null in the else
        // branch.
        if (model?.emojis.isNullOrEmpty()) {
            adapter?.setItems(emptyList())
            visibility = View.GONE
        } else {
            val items = mutableListOf<Item>()
            // Same emojis grouped together, most used first
            val groups = model!!.emojis.groupBy { it }.entries.sortedByDescending { it.value.size }
            // A negative showCount makes take throw IllegalArgumentException; zero leaves no
            // visible groups.
            val visibleEmojis = groups.take(model.showCount)
            // True only when some groups did not fit within showCount.
            val isTotalVisible = groups.size > visibleEmojis.size
            // Used only to pick each item's right margin; with [A, A, B, C], showCount 2 and
            // totalCount 4 this gives 5.
            val count = if (isTotalVisible) model.totalCount + 1 else model.totalCount
            // Reactions outside the visible groups; in the same example 4 - (2 + 1) = 1, shown as
            // "+1".
            val totalCount =
                if (isTotalVisible) model.totalCount - visibleEmojis.sumBy { it.value.size } else 0

            // Each group's emoji value becomes the item id, its size becomes the count, and it is
            // selected when currentUserEmojis contains it; items with index below count - 1 get a
            // 4dp right margin, the rest 0dp.
            visibleEmojis.forEachIndexed { index, (emoji, list) ->
                val item = ReactionItem(
                    emoji,
                    ReactionModel(
                        emoji.value,
                        emoji,
                        Text.Raw(list.size.toString()),
                        model.currentUserEmojis.contains(emoji)
                    ),
                    rightRes = if (index < count - 1) R.dimen.uikit_4_dp else R.dimen.uikit_0_dp
                )
                items.add(item)
            }

            // Extra item showing how many reactions are hidden
            if (isTotalVisible) {
                // The "+N" item has no emoji and is never selected, which is why click handling
                // checks ALL_ID before reading emoji.
                val item = ReactionItem(
                    ALL_ID,
                    ReactionModel(ALL_ID, null, Text.Raw("+$totalCount"), false)
                )
                items.add(item)
            }

            adapter?.setItems(items)
            visibility = View.VISIBLE
        }
    }

    private fun addItemsView() {
        RecyclerView(context).apply {
            // Turns off the overscroll effect at the ends of the row.
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            clipChildren = false
            this@ReactionsView.addView(
                this,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )

            // Items that are not ReactionItems are ignored; every non-ALL_ID item comes from a
            // group and so carries a non-null emoji.
            val callback = ItemEventListener {
                when (it) {
                    is ItemClicked -> {
                        val item = it.item as? ReactionItem ?: return@ItemEventListener
                        if (item.reaction.id == ALL_ID) {
                            itemEventListener?.invoke(ReactionItem.Event.AllReactionsClick)
                        } else {
                            itemEventListener?.invoke(
                                ReactionItem.Event.ReactionClick(item.reaction.emoji!!)
                            )
                        }
                    }
                    is ItemLongClicked -> {
                        val item = it.item as? ReactionItem ?: return@ItemEventListener
                        if (item.reaction.id == ALL_ID) {
                            itemEventListener?.invoke(ReactionItem.Event.AllReactionsLongClick)
                        } else {
                            itemEventListener?.invoke(
                                ReactionItem.Event.ReactionLongClick(item.reaction.emoji!!)
                            )
                        }
                    }
                    else -> Unit
                }
            }

            // Only ReactionItem gets a delegate; any other item type maps to null.
            val factory = DelegatesFactory {
                when (it) {
                    is ReactionItem -> ReactionDelegate()
                    else -> null
                }
            }

            // Stored on the outer view before setAdapter so setModelAndVisibility can reach it.
            this@ReactionsView.adapter = ItemsAdapter(factory, callback)

            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setAdapter(this@ReactionsView.adapter)
            // Without an animator, setItems swaps the chips with no change animations.
            itemAnimator = null

            addItemDecoration(MarginItemDecoration())
        }
    }

    private companion object {

        /**
         * Shared by the "+N" item's model and both click branches to recognise that item.
         */
        private const val ALL_ID = "all_reactions"
    }
}
