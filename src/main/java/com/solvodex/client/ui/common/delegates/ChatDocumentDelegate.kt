/*
 * Binds chat document messages to RecyclerView rows. The sealed delegate has two subclasses,
 * Incoming and Outcoming, which differ only in the layout they inflate; both share one ViewHolder.
 * A full bind redraws every view through bindItem. A payload bind redraws only the parts flagged
 * in ChatDocumentItem.Payload. Taps on the bubble or the status container look up the current item
 * in the adapter's items by adapterPosition and send events to the shared eventListener.
 */
package com.solvodex.client.ui.common.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemLongClicked
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.ChatDocumentItem
import com.solvodex.client.ui.common.items.ChatStatusItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

sealed class ChatDocumentDelegate<T : ChatDocumentItem> : GenericDelegate<T, ChatDocumentDelegate.ViewHolder>() {

    override fun bind(item: T, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.bindItem(item)
    }

    /**
     * Payloads of any other type stop after the super call, so views are left as they were.
     */
    override fun bind(item: T, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is ChatDocumentItem.Payload)
            holder.bindPayload(item, payload)
    }

    class Incoming : ChatDocumentDelegate<ChatDocumentItem.Incoming>() {
        /**
         * The delegate's eventListener goes into each holder it creates, so clicks from every row
         * reach the same listener.
         */
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(eventListener, parent, R.layout.item_chat_document_incoming)
    }

    class Outcoming : ChatDocumentDelegate<ChatDocumentItem.Outcoming>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(eventListener, parent, R.layout.item_chat_document_outcoming)
    }

    class ViewHolder(
        private val eventListener: ItemEventListener,
        parent: ViewGroup,
        @LayoutRes layoutId: Int
    ) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        /**
         * The non-null fields need their ids in both layouts, or a missing id fails when the
         * holder is built. The nullable fields may be absent, and each use goes through ?. or an
         * extension that accepts a null receiver.
         */
        private val bubbleView: View = itemView.findViewById(R.id.bubbleView)
        private val creatorView: TextView? = itemView.findViewById(R.id.creatorView)
        private val creatorImageView: ImageView? = itemView.findViewById(R.id.creatorImageView)
        private val startIconView: ImageView? = itemView.findViewById(R.id.startIconView)
        private val nameView: TextView = itemView.findViewById(R.id.nameView)
        private val sizeView: TextView = itemView.findViewById(R.id.sizeView)
        private val timeView: TextView = itemView.findViewById(R.id.timeView)
        private val statusView: View? = itemView.findViewById(R.id.statusContainerView)
        private val statusTextView: TextView? = itemView.findViewById(R.id.statusTextView)
        private val statusImageView: ImageView? = itemView.findViewById(R.id.statusView)

        /**
         * The reactions delegate is created once per holder and reused on every bind.
         */
        private val reactionsDelegate = ChatReactionsDelegate(this, eventListener)

        init {
            // Each listener resolves the bound item through the RecyclerView's adapter
            bubbleView.setOnClickListener {
                // NO_POSITION, for example during removal, gives a null item. getOrNull covers an
                // index past the list. The cast needs the item at that position to be a
                // ChatDocumentItem, or it throws.
                val position = adapterPosition
                val item = if (position != RecyclerView.NO_POSITION)
                    ((itemView.parent as? RecyclerView)
                        ?.adapter as? AbsDelegatesAdapter)
                        ?.items
                        ?.getOrNull(position)
                        ?.let { it as ChatDocumentItem }
                else
                    null

                // When no item is found, the tap sends no event.
                item?.let { eventListener.onItemEvent(ItemClicked(it)) }
            }
            bubbleView.setOnLongClickListener {
                val position = adapterPosition
                val item = if (position != RecyclerView.NO_POSITION)
                    ((itemView.parent as? RecyclerView)
                        ?.adapter as? AbsDelegatesAdapter)
                        ?.items
                        ?.getOrNull(position)
                        ?.let { it as ChatDocumentItem }
                else
                    null

                item?.let { eventListener.onItemEvent(ItemLongClicked(it)) }
                // Returning true consumes the long press, so a click does not also fire for it.
                true
            }
            statusView?.setOnClickListener {
                val position = adapterPosition
                val item = if (position != RecyclerView.NO_POSITION)
                    ((itemView.parent as? RecyclerView)
                        ?.adapter as? AbsDelegatesAdapter)
                        ?.items
                        ?.getOrNull(position)
                        ?.let { it as ChatDocumentItem }
                else
                    null

                // The event is still sent when statusModel or its parcel is null; it then carries
                // null.
                item?.let { eventListener.onItemEvent(ChatStatusItem.StatusClicked(it.statusModel?.parcel)) }
            }
        }

        override fun recycle() {
            // Only the creator image is cleared here. The other views are overwritten on the next
            // bind.
            creatorImageView?.clear()
        }

        fun bindItem(item: ChatDocumentItem) {
            creatorView.setTextAndVisibility(item.creator)
            // This assignment runs after setTextAndVisibility, so the position rule decides the
            // final visibility even when a creator name exists.
            creatorView?.visibility =
                if (item.position.showCreatorName()) View.VISIBLE else View.GONE
            creatorImageView?.setImageAndVisibility(item.creatorImage)
            // INVISIBLE rather than GONE keeps the image's space while it is hidden.
            creatorImageView?.visibility =
                if (item.position.showCreatorImage()) View.VISIBLE else View.INVISIBLE
            startIconView.setImageAndVisibility(item.startIcon)
            nameView.setTextAndVisibility(item.name)
            sizeView.setTextAndVisibility(item.size)
            timeView.setTextAndVisibility(item.time)
            statusTextView.setTextAndVisibility(item.statusModel?.text)
            statusImageView.setImageAndVisibility(item.statusModel?.image)
            // setPosition sets the creator visibilities again, after the text and image setters
            // have already run.
            setStatusVisibility(item)
            setPosition(item)
            setReactions(item)
        }

        /**
         * Each flag is checked on its own, so one payload can update several groups. Views whose
         * flags are unset keep their previous contents.
         */
        fun bindPayload(item: ChatDocumentItem, payload: ChatDocumentItem.Payload) {
            if (payload.creatorChanged) {
                creatorView.setTextAndVisibility(item.creator)
                // The same position rule as in bindItem is applied again, because
                // setTextAndVisibility may have changed visibility.
                creatorView?.visibility =
                    if (item.position.showCreatorName()) View.VISIBLE else View.GONE
            }
            if (payload.creatorImageChanged) {
                creatorImageView?.setImageAndVisibility(item.creatorImage)
                creatorImageView?.visibility =
                    if (item.position.showCreatorImage()) View.VISIBLE else View.INVISIBLE
            }
            if (payload.startIconChanged)
                startIconView.setImageAndVisibility(item.startIcon)
            if (payload.nameChanged)
                nameView.setTextAndVisibility(item.name)
            if (payload.sizeChanged)
                sizeView.setTextAndVisibility(item.size)
            if (payload.timeChanged)
                timeView.setTextAndVisibility(item.time)
            if (payload.statusChanged) {
                statusTextView.setTextAndVisibility(item.statusModel?.text)
                statusImageView.setImageAndVisibility(item.statusModel?.image)
                // The container is recomputed only together with its text and image, so all three
                // stay in step.
                setStatusVisibility(item)
            }
            if (payload.positionChanged)
                setPosition(item)
            if (payload.reactionsChanged)
                setReactions(item)
        }

        private fun setStatusVisibility(item: ChatStatusItem) {
            // The container is shown if either part exists. For example, text null and image set
            // gives VISIBLE; both null gives GONE.
            statusView?.visibility = if (item.statusModel?.text != null
                || item.statusModel?.image != null
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        private fun setPosition(item: ChatDocumentItem) {
            creatorView?.visibility =
                if (item.position.showCreatorName()) View.VISIBLE else View.GONE
            creatorImageView?.visibility =
                if (item.position.showCreatorImage()) View.VISIBLE else View.INVISIBLE
            // The lambda tells getBgDrawable whether the item is Incoming, and the result is used
            // as a drawable resource id for the bubble.
            val bgDrawable = item.position.getBgDrawable { item is ChatDocumentItem.Incoming }
            bubbleView.setBackgroundResource(bgDrawable)
        }

        private fun setReactions(item: ChatDocumentItem) {
            // Reactions are passed through whole; the reactions delegate draws them.
            reactionsDelegate.setReactions(item.reactions)
        }
    }
}
