/*
 * Binds incoming and outgoing chat video messages into RecyclerView rows. The two delegate
 * subclasses differ only in the layout they inflate, and both use one ViewHolder. A full bind goes
 * through bindItem, while a bind whose payload is a ChatVideoItem.Payload goes through bindPayload
 * and refreshes only the parts it flags. Holders do not store their item: click handlers fetch it
 * from the adapter by position when the click happens. Corner shapes for the preview card are
 * built once per holder and position and then reused.
 */
package com.solvodex.client.ui.common.delegates

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.ItemLongClicked
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.ChatItemPosition
import com.solvodex.client.ui.common.items.ChatStatusItem
import com.solvodex.client.ui.common.items.ChatVideoItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * T ties each subclass to its own item kind, so the bind overrides at the end receive that subtype
 * and pass it on as a plain ChatVideoItem.
 */
sealed class ChatVideoDelegate<T: ChatVideoItem> : GenericDelegate<T, ChatVideoDelegate.ViewHolder>() {

    class Incoming : ChatVideoDelegate<ChatVideoItem.Incoming>() {
        /**
         * Every holder gets the delegate's eventListener, so clicks from rows made by this
         * delegate reach that listener.
         */
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(eventListener, parent, R.layout.item_chat_video_incoming)
    }

    class Outcoming : ChatVideoDelegate<ChatVideoItem.Outcoming>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(eventListener, parent, R.layout.item_chat_video_outcoming)
    }

    class ViewHolder(
        private val eventListener: ItemEventListener,
        parent: ViewGroup,
        @LayoutRes layoutId: Int
    ) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        /**
         * Creator and status views are nullable because findViewById returns null when the
         * inflated layout lacks that id. Every use goes through a safe call or a helper with a
         * nullable receiver.
         */
        private val creatorView: TextView? = itemView.findViewById(R.id.creatorView)
        private val creatorImageView: ImageView? = itemView.findViewById(R.id.creatorImageView)
        private val imageContainerView: MaterialCardView = itemView.findViewById(R.id.imageContainerView)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val overlayImage: ImageView = itemView.findViewById(R.id.overlayImageView)
        private val timeView: TextView = itemView.findViewById(R.id.timeView)
        private val statusView: View? = itemView.findViewById(R.id.statusContainerView)
        private val statusTextView: TextView? = itemView.findViewById(R.id.statusTextView)
        private val statusImageView: ImageView? = itemView.findViewById(R.id.statusView)

        /**
         * Both radii are read once per holder and converted from whole pixels to Float for the
         * shape builders.
         */
        private val radius: Float = itemView.context.resources.getDimensionPixelSize(R.dimen.uikit_message_corner_radius).toFloat()
        private val radiusSmall: Float = itemView.context.resources.getDimensionPixelSize(R.dimen.uikit_message_corner_radius_small).toFloat()
        /**
         * Shapes are built lazily on first use of a position and then reused. A holder that only
         * shows incoming items leaves the outgoing map empty, so each map holds at most one entry
         * per position.
         */
        private val incomingShapeCache: MutableMap<ChatItemPosition, ShapeAppearanceModel> = mutableMapOf()
        private val outcomingShapeCache: MutableMap<ChatItemPosition, ShapeAppearanceModel> = mutableMapOf()

        private val reactionsDelegate: ChatReactionsDelegate = ChatReactionsDelegate(this, eventListener)

        init {
            // The item is looked up at click time, so a click on a holder that is not currently in
            // the adapter sends no event.
            imageContainerView.setOnClickListener {
                adapterItem()?.let { eventListener.onItemEvent(ItemClicked(it)) }
            }
            imageContainerView.setOnLongClickListener {
                adapterItem()?.let { eventListener.onItemEvent(ItemLongClicked(it)) }
                // Returning true consumes the long press.
                true
            }
            statusView?.setOnClickListener {
                // When the item has no statusModel, the event still fires, carrying a null parcel.
                adapterItem()?.let { eventListener.onItemEvent(ChatStatusItem.StatusClicked(it.statusModel?.parcel)) }
            }
        }

        // Looks up the item bound to this holder in the parent RecyclerView's adapter, or null if unavailable.
        private fun adapterItem(): ChatVideoItem? {
            // NO_POSITION is returned while the holder is detached or its item is being removed.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return null
            // Yields null when the parent is not a RecyclerView or its adapter is not an
            // AbsDelegatesAdapter.
            val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
            // Indices outside 0 until size give null. The cast throws if the item at that index is
            // not a ChatVideoItem.
            return if (items != null && position >= 0 && position < items.size) items[position] as ChatVideoItem else null
        }

        /**
         * Clears both image views, so a reused holder does not show the previous item's avatar or
         * preview.
         */
        override fun recycle() {
            creatorImageView?.clear()
            imageView.clear()
        }

        fun bindItem(item: ChatVideoItem) {
            creatorView.setTextAndVisibility(item.creator)
            // This runs after the text helper, so the item's position, not whether a creator is
            // present, decides the name's final visibility.
            creatorView?.isVisible = item.position.showCreatorName()
            creatorImageView?.setImageAndVisibility(item.creatorImage)
            // isInvisible hides the avatar but keeps its space in the layout, so bubbles in a
            // group stay aligned.
            creatorImageView?.isInvisible = !item.position.showCreatorImage()

            timeView.setTextAndVisibility(item.time)

            imageView.setImageAndVisibility(item.previewImage)
            overlayImage.setImageAndVisibility(item.overlayImage)

            statusTextView.setTextAndVisibility(item.statusModel?.text)
            statusImageView.setImageAndVisibility(item.statusModel?.image)
            // Runs after the text and image are set, since visibility depends on either of them
            // being present.
            setStatusVisibility(item)

            setPosition(item)
            setReactions(item)
        }

        /**
         * Each flag refreshes only its own views, and a payload with every flag false changes
         * nothing. The creator flags reapply the position-based visibility, so that rule still
         * holds after a partial update.
         */
        fun bindPayload(item: ChatVideoItem, payload: ChatVideoItem.Payload) {
            if (payload.creatorChanged) {
                creatorView.setTextAndVisibility(item.creator)
                creatorView?.isVisible = item.position.showCreatorName()
            }
            if (payload.creatorImageChanged) {
                creatorImageView?.setImageAndVisibility(item.creatorImage)
                creatorImageView?.isInvisible = !item.position.showCreatorImage()
            }

            if (payload.timeChanged) timeView.setTextAndVisibility(item.time)

            if (payload.previewImageChanged) imageView.setImageAndVisibility(item.previewImage)
            if (payload.overlayImageChanged) overlayImage.setImageAndVisibility(item.overlayImage)

            if (payload.statusChanged) {
                statusTextView.setTextAndVisibility(item.statusModel?.text)
                statusImageView.setImageAndVisibility(item.statusModel?.image)
                setStatusVisibility(item)
            }

            if (payload.positionChanged) setPosition(item)
            if (payload.reactionsChanged) setReactions(item)
        }

        private fun setStatusVisibility(item: ChatStatusItem) {
            // A null statusModel makes both checks false and hides the whole container. Either the
            // text or the image alone is enough to show it.
            statusView?.isVisible = item.statusModel?.text != null || item.statusModel?.image != null
        }

        /**
         * Also reapplies the creator visibility, so a position change alone updates the name and
         * avatar as well as the card corners.
         */
        private fun setPosition(item: ChatVideoItem) {
            creatorView?.isVisible = item.position.showCreatorName()
            creatorImageView?.isInvisible = !item.position.showCreatorImage()

            // Grouped bubbles use the small radius on the side that faces the sender's edge. For
            // example, an incoming TOP item gets radius on three corners and radiusSmall only at
            // the bottom-left, where the next bubble follows.
            val shape = when (item) {
                is ChatVideoItem.Incoming -> {
                    when (item.position) {
                        ChatItemPosition.SINGLE -> incomingShapeCache.getOrPut(ChatItemPosition.SINGLE) { CustomShapeAppearanceModel().toBuilder().setAllCornerSizes(radius).build() }
                        ChatItemPosition.TOP -> incomingShapeCache.getOrPut(ChatItemPosition.TOP) { CustomShapeAppearanceModel().toBuilder().setTopLeftCornerSize(radius).setTopRightCornerSize(radius).setBottomRightCornerSize(radius).setBottomLeftCornerSize(radiusSmall).build() }
                        // An incoming MIDDLE item has neighbours above and below, so both left
                        // corners are small.
                        ChatItemPosition.MIDDLE -> incomingShapeCache.getOrPut(ChatItemPosition.MIDDLE) { CustomShapeAppearanceModel().toBuilder().setTopLeftCornerSize(radiusSmall).setTopRightCornerSize(radius).setBottomRightCornerSize(radius).setBottomLeftCornerSize(radiusSmall).build() }
                        ChatItemPosition.BOTTOM -> incomingShapeCache.getOrPut(ChatItemPosition.BOTTOM) { CustomShapeAppearanceModel().toBuilder().setTopLeftCornerSize(radiusSmall).setTopRightCornerSize(radius).setBottomRightCornerSize(radius).setBottomLeftCornerSize(radius).build() }
                    }
                }
                is ChatVideoItem.Outcoming -> {
                    when (item.position) {
                        ChatItemPosition.SINGLE -> outcomingShapeCache.getOrPut(ChatItemPosition.SINGLE) { CustomShapeAppearanceModel().toBuilder().setAllCornerSizes(radius).build() }
                        ChatItemPosition.TOP -> outcomingShapeCache.getOrPut(ChatItemPosition.TOP) { CustomShapeAppearanceModel().toBuilder().setTopLeftCornerSize(radius).setTopRightCornerSize(radius).setBottomRightCornerSize(radiusSmall).setBottomLeftCornerSize(radius).build() }
                        // Outgoing shapes mirror the incoming ones: the small corners sit on the
                        // right, so an outgoing MIDDLE item has small top-right and bottom-right
                        // corners.
                        ChatItemPosition.MIDDLE -> outcomingShapeCache.getOrPut(ChatItemPosition.MIDDLE) { CustomShapeAppearanceModel().toBuilder().setTopLeftCornerSize(radius).setTopRightCornerSize(radiusSmall).setBottomRightCornerSize(radiusSmall).setBottomLeftCornerSize(radius).build() }
                        ChatItemPosition.BOTTOM -> outcomingShapeCache.getOrPut(ChatItemPosition.BOTTOM) { CustomShapeAppearanceModel().toBuilder().setTopLeftCornerSize(radius).setTopRightCornerSize(radiusSmall).setBottomRightCornerSize(radius).setBottomLeftCornerSize(radius).build() }
                    }
                }
            }
            // The cached shape is wrapped in a fresh CustomShapeAppearanceModel on each call, and
            // the card is given that wrapper.
            imageContainerView.shapeAppearanceModel = CustomShapeAppearanceModel(shape)
            // Clips the card's children to its outline, so the preview image takes the chosen
            // corners instead of drawing square edges.
            imageContainerView.clipToOutline = true
        }

        private fun setReactions(item: ChatVideoItem) {
            reactionsDelegate.setReactions(item.reactions)
        }
    }

    /**
     * With no argument it wraps a default ShapeAppearanceModel. Only the builder chain in
     * setPosition reads the corners of such a wrapper.
     */
    private class CustomShapeAppearanceModel(
        private val model: ShapeAppearanceModel = ShapeAppearanceModel(),
    ) : ShapeAppearanceModel() {
        // The builder only makes plain models, so this wraps a built model and reports its corner
        // sizes.
        override fun getTopLeftCornerSize(): CornerSize = model.topLeftCornerSize
        override fun getTopRightCornerSize(): CornerSize = model.topRightCornerSize
        override fun getBottomRightCornerSize(): CornerSize = model.bottomRightCornerSize
        override fun getBottomLeftCornerSize(): CornerSize = model.bottomLeftCornerSize

        /**
         * Reports a round rect for any bounds, whatever the four corner sizes are.
         */
        override fun isRoundRect(bounds: RectF): Boolean = true
    }

    /**
     * The base bind runs first, then the holder fills every view from the item.
     */
    override fun bind(item: T, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.bindItem(item)
    }

    /**
     * Payloads of any other type get only the base handling and leave the views unchanged.
     */
    override fun bind(item: T, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        (payload as? ChatVideoItem.Payload)?.let { holder.bindPayload(item, it) }
    }
}
