/*
 * Routes reaction taps from a list row's ReactionsView to the screen's ItemEventListener. On each
 * event it reads the row's current adapter position, finds the ChatParcelItem at that position in
 * the AbsDelegatesAdapter's items, and forwards a ChatMessageReactionsEvent carrying that item's
 * parcel. setReactions only feeds the view its model.
 */
package com.solvodex.client.ui.common.delegates

import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.ui.common.items.ChatMessageReactionsEvent
import com.solvodex.client.ui.common.items.ChatParcelItem
import com.solvodex.client.ui.common.items.ReactionItem
import com.solvodex.client.uikit.reactions.ReactionsModel
import com.solvodex.client.uikit.reactions.ReactionsView

class ChatReactionsDelegate(
    private val viewHolder: BaseViewHolder,
    private val eventListener: ItemEventListener
) {
    /**
     * Nullable so that layouts without R.id.reactionsView still work; every use then does nothing.
     */
    private val reactionsView: ReactionsView? = viewHolder.itemView.findViewById<ReactionsView>(R.id.reactionsView)

    init {
        // The position is read when the event fires, not captured at bind time, so a recycled or
        // moved holder reports the item it shows now.
        reactionsView?.itemEventListener = { event ->
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // If the row is detached or the adapter is not an AbsDelegatesAdapter, items is
                // null and the event is dropped.
                val items = (viewHolder.itemView.parent as? RecyclerView)?.adapter?.let {
                    (it as? AbsDelegatesAdapter)?.items
                }

                // Guards against a stale position, e.g. position 5 after the list shrank to 3
                // items.
                if (items != null && position in 0 until items.size) {
                    val parcel = (items[position] as ChatParcelItem).parcel
                    // Items without a parcel produce no event.
                    if (parcel != null)
                    when (event) {
                        is ReactionItem.Event.ReactionClick -> {
                            eventListener.onItemEvent(ChatMessageReactionsEvent.Reaction(parcel, event.emoji))
                        }
                        is ReactionItem.Event.ReactionLongClick -> {
                            eventListener.onItemEvent(
                                ChatMessageReactionsEvent.ReactionLongClick(
                                    parcel,
                                    event.emoji
                                )
                            )
                        }
                        is ReactionItem.Event.AllReactionsClick -> {
                            eventListener.onItemEvent(
                                ChatMessageReactionsEvent.AllReactionsClick(
                                    parcel
                                )
                            )
                        }
                        is ReactionItem.Event.AllReactionsLongClick -> {
                            eventListener.onItemEvent(
                                ChatMessageReactionsEvent.AllReactionsClick(
                                    parcel
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun setReactions(reactions: ReactionsModel?) {
        // Rebinding needs only this call, because the listener set in init looks up its item on
        // each event.
        reactionsView?.setModelAndVisibility(reactions)
    }
}
