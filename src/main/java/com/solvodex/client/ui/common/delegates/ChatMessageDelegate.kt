/*
 * Renders chat message bubbles in a RecyclerView. The incoming and outgoing delegates differ only
 * in the layout they inflate and share a single ViewHolder. The holder looks up its views once and
 * wires click and long-click handlers that read the current item from the adapter at the moment of
 * the tap and report it through the ItemEventListener. It hands reactions to a
 * ChatReactionsDelegate. A full bind goes through bindItem, while a payload bind goes through
 * bindPayload and touches only the views whose ChatMessageItem.Payload flag is set.
 */
package com.solvodex.client.ui.common.delegates

import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.solvodex.client.R
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemLongClicked
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.ChatMessageItem
import com.solvodex.client.ui.common.items.ChatStatusItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.typing.TypingIndicatorView
import com.solvodex.client.utils.InternalLinkMovementMethod

sealed class ChatMessageDelegate<T : ChatMessageItem> : GenericDelegate<T, ChatMessageDelegate.ViewHolder>() {

    override fun bind(item: T, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.bindItem(item)
    }

    /**
     * Payloads of any other type are ignored here once super.bind has run.
     */
    override fun bind(item: T, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is ChatMessageItem.Payload) {
            holder.bindPayload(item, payload)
        }
    }

    /**
     * Both subclasses pass the delegate's eventListener into each holder they create, so every row
     * reports to the same listener.
     */
    class Incoming : ChatMessageDelegate<ChatMessageItem.Incoming>() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return ViewHolder(eventListener, parent, R.layout.item_chat_message_incoming)
        }
    }

    class Outcoming : ChatMessageDelegate<ChatMessageItem.Outcoming>() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return ViewHolder(eventListener, parent, R.layout.item_chat_message_outcoming)
        }
    }

    class ViewHolder(
        private val eventListener: ItemEventListener,
        parent: ViewGroup,
        @LayoutRes layoutId: Int,
    ) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        /**
         * Fields read with ?. below may be absent from one of the two layouts. Those declared as
         * non-null TextView or View fail at construction if their id is missing.
         */
        private val creatorView = itemView.findViewById<TextView>(R.id.creatorView)
        private val creatorImageView = itemView.findViewById<ImageView>(R.id.creatorImageView)
        private val messageView: TextView = itemView.findViewById(R.id.messageView)
        private val timeView: TextView = itemView.findViewById(R.id.timeView)
        private val statusView = itemView.findViewById<View>(R.id.statusContainerView)
        private val statusTextView = itemView.findViewById<TextView>(R.id.statusTextView)
        private val statusImageView = itemView.findViewById<ImageView>(R.id.statusView)
        private val bubbleView: View = itemView.findViewById(R.id.bubbleView)
        private val typingIndicatorView = itemView.findViewById<TypingIndicatorView>(R.id.typingIndicatorView)
        /**
         * There is one reactions helper per holder, reused for every item this holder is bound to.
         */
        private val reactionsDelegate = ChatReactionsDelegate(this, eventListener)

        init {
            bubbleView.setOnLongClickListener {
                // adapterPosition is NO_POSITION when the holder no longer maps to an adapter
                // item, for example after a removal or a pending full data change, and the tap is
                // then swallowed. Otherwise the item is read from the adapter's current list
                // instead of being captured at bind time, so a rebound holder reports the item it
                // now shows.
                when (val position = adapterPosition) {
                    NO_POSITION -> true
                    else -> {
                        val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
                        val obj = items?.getOrNull(position) as ChatMessageItem?

                        if (obj != null) {
                            eventListener.onItemEvent(ItemLongClicked(obj))
                        }
                        // Returning true consumes the long press, even when no item was found, so
                        // no further long-press handling follows.
                        true
                    }
                }
            }
            bubbleView.setOnClickListener {
                when (val position = adapterPosition) {
                    NO_POSITION -> Unit
                    else -> {
                        val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
                        val obj = items?.getOrNull(position) as ChatMessageItem?
                        if (obj != null) {
                            eventListener.onItemEvent(ItemClicked(obj))
                        }
                    }
                }
            }

            // Taps on the message text report the same ItemClicked and ItemLongClicked events as
            // taps on the bubble.
            messageView.setOnClickListener {
                when (val position = adapterPosition) {
                    NO_POSITION -> Unit
                    else -> {
                        val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
                        val obj = items?.getOrNull(position) as ChatMessageItem?
                        if (obj != null) {
                            eventListener.onItemEvent(ItemClicked(obj))
                        }
                    }
                }
            }
            messageView.setOnLongClickListener {
                when (val position = adapterPosition) {
                    NO_POSITION -> true
                    else -> {
                        val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
                        val obj = items?.getOrNull(position) as ChatMessageItem?
                        if (obj != null) {
                            eventListener.onItemEvent(ItemLongClicked(obj))
                        }
                        true
                    }
                }
            }
            // The status area reports StatusClicked with the status model's parcel, which is null
            // when the item has no status model.
            statusView?.setOnClickListener {
                when (val position = adapterPosition) {
                    NO_POSITION -> Unit
                    else -> {
                        val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
                        val obj = items?.getOrNull(position) as ChatMessageItem?
                        if (obj != null) {
                            val parcel = obj.statusModel?.parcel
                            eventListener.onItemEvent(ChatStatusItem.StatusClicked(parcel))
                        }
                    }
                }
            }
            // Web URLs and email addresses in the message are detected on each setText and handled
            // by InternalLinkMovementMethod.
            messageView.movementMethod = InternalLinkMovementMethod()
            messageView.autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES
            // Stops setText from swapping in the default movement method when it finds links.
            messageView.linksClickable = false
        }

        /**
         * Only the creator image is cleared on recycle, because every other view is rewritten by
         * the next bindItem.
         */
        override fun recycle() {
            creatorImageView?.clear()
        }

        /**
         * Each visibility assignment taken from item.position runs after the matching
         * setTextAndVisibility or setImageAndVisibility call, so the position decides the final
         * visibility. The creator image uses isInvisible, which keeps its space in the layout when
         * hidden.
         */
        fun bindItem(item: ChatMessageItem) {
            creatorView?.setTextAndVisibility(item.creator)
            creatorView?.isVisible = item.position.showCreatorName()
            creatorImageView?.setImageAndVisibility(item.creatorImage)
            creatorImageView?.isInvisible = !item.position.showCreatorImage()
            messageView.setTextAndVisibility(item.message)
            typingIndicatorView?.isVisible = item.typing
            timeView.setTextAndVisibility(item.time)
            statusTextView.setTextAndVisibility(item.statusModel?.text)
            statusImageView.setImageAndVisibility(item.statusModel?.image)
            setStatusVisibility(item)
            setPosition(item)
            setReactions(item)
        }

        /**
         * Each flag refreshes only its own views, and statusChanged also recomputes the status
         * container's visibility. For example, a payload with only timeChanged set rewrites the
         * time text and leaves the message, status and reactions untouched.
         */
        fun bindPayload(item: ChatMessageItem, payload: ChatMessageItem.Payload) {
            if (payload.creatorChanged) {
                creatorView?.setTextAndVisibility(item.creator)
                creatorView?.isVisible = item.position.showCreatorName()
            }
            if (payload.creatorImageChanged) {
                creatorImageView?.setImageAndVisibility(item.creatorImage)
                creatorImageView?.isInvisible = !item.position.showCreatorImage()
            }
            if (payload.messageChanged) messageView.setTextAndVisibility(item.message)
            if (payload.typingChanged) typingIndicatorView?.isVisible = item.typing
            if (payload.timeChanged) timeView.setTextAndVisibility(item.time)
            if (payload.statusChanged) {
                statusTextView.setTextAndVisibility(item.statusModel?.text)
                statusImageView.setImageAndVisibility(item.statusModel?.image)
                setStatusVisibility(item)
            }
            if (payload.positionChanged) setPosition(item)
            if (payload.reactionsChanged) setReactions(item)
        }

        /**
         * This accepts any ChatStatusItem, which ChatMessageItem must be for bindItem to pass
         * itself here. The container shows when the status has text, an image or both. A null
         * statusModel makes both checks false and hides it.
         */
        private fun setStatusVisibility(item: ChatStatusItem) {
            statusView?.isVisible = item.statusModel?.text != null || item.statusModel?.image != null
        }

        /**
         * This repeats the creator visibility rules so that a position change alone updates them.
         * The bubble background comes from the position, with the lambda telling getBgDrawable
         * whether the item is incoming.
         */
        private fun setPosition(item: ChatMessageItem) {
            creatorView?.isVisible = item.position.showCreatorName()
            creatorImageView?.isInvisible = !item.position.showCreatorImage()
            bubbleView.setBackgroundResource(item.position.getBgDrawable { item is ChatMessageItem.Incoming })
        }

        private fun setReactions(item: ChatMessageItem) {
            reactionsDelegate.setReactions(item.reactions)
        }
    }
}
