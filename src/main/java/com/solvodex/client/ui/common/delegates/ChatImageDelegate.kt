/*
 * Binds chat image messages, incoming and outgoing, into RecyclerView rows: the delegate forwards
 * full or partial binds to a shared ViewHolder, which fills the creator, time, image, status and
 * reactions views. Partial binds read the flags on ChatImageItem.Payload and redraw only the parts
 * that changed. The item's position in a run of messages sets which creator views show and which
 * card corners are small; corner models are cached per holder and side. Click listeners look up
 * the current item in the adapter's list when they fire and report it to the shared
 * ItemEventListener.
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
import com.solvodex.client.ui.common.items.ChatImageItem
import com.solvodex.client.ui.common.items.ChatItemPosition
import com.solvodex.client.ui.common.items.ChatStatusItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * The private constructor means only the nested Incoming and Outcoming classes can extend this
 * delegate; they differ only in the layout they inflate.
 */
abstract class ChatImageDelegate<T : ChatImageItem> private constructor() : GenericDelegate<T, ChatImageDelegate.ViewHolder>() {

    /**
     * A full bind runs the base bind first, then rebinds every view from the item.
     */
    override fun bind(item: T, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.bindItem(item)
    }

    /**
     * Payloads of any other type reach only the base bind; a ChatImageItem.Payload updates only
     * the parts its flags mark as changed.
     */
    override fun bind(item: T, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is ChatImageItem.Payload) {
            holder.bindPayload(item, payload)
        }
    }

    // Always reported as a round rect, whatever the corner sizes are. The builder only makes plain
    // models, so this wraps a built model and reports its corner sizes.
    private class CustomShapeAppearanceModel(
        private val model: ShapeAppearanceModel = ShapeAppearanceModel(),
    ) : ShapeAppearanceModel() {
        /**
         * Each getter returns the wrapped model's corner size, so the wrapper draws the corners
         * that were built and differs only in isRoundRect.
         */
        override fun getTopLeftCornerSize(): CornerSize = model.topLeftCornerSize
        override fun getTopRightCornerSize(): CornerSize = model.topRightCornerSize
        override fun getBottomRightCornerSize(): CornerSize = model.bottomRightCornerSize
        override fun getBottomLeftCornerSize(): CornerSize = model.bottomLeftCornerSize

        /**
         * The bounds are ignored, so this returns true even when the four corner sizes differ.
         */
        override fun isRoundRect(bounds: RectF): Boolean = true
    }

    /**
     * Inflates the incoming layout and hands the holder the delegate's eventListener.
     */
    class Incoming : ChatImageDelegate<ChatImageItem.Incoming>() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(
            eventListener = eventListener,
            parent = parent,
            layoutId = R.layout.item_chat_image_incoming,
        )
    }

    /**
     * Same as Incoming but inflates the outgoing layout.
     */
    class Outcoming : ChatImageDelegate<ChatImageItem.Outcoming>() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(
            eventListener = eventListener,
            parent = parent,
            layoutId = R.layout.item_chat_image_outcoming,
        )
    }

    /**
     * Both layouts share this holder, so views that one layout may lack are looked up as nullable
     * and used through safe calls.
     */
    class ViewHolder(
        private val eventListener: ItemEventListener,
        parent: ViewGroup,
        @LayoutRes layoutId: Int,
    ) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        /**
         * A null result here makes every later creator or status update skip that view without
         * failing.
         */
        private val creatorView: TextView? = itemView.findViewById(R.id.creatorView)
        private val creatorImageView: ImageView? = itemView.findViewById(R.id.creatorImageView)
        private val imageContainerView: MaterialCardView = itemView.findViewById(R.id.imageContainerView)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val timeView: TextView = itemView.findViewById(R.id.timeView)
        private val statusView: View? = itemView.findViewById(R.id.statusContainerView)
        private val statusTextView: TextView? = itemView.findViewById(R.id.statusTextView)
        private val statusImageView: ImageView? = itemView.findViewById(R.id.statusView)

        /**
         * Pixel sizes are turned into floats because the shape builder takes float corner sizes.
         */
        private val radius: Float = itemView.context.resources.getDimensionPixelSize(R.dimen.uikit_message_corner_radius).toFloat()
        private val radiusSmall: Float = itemView.context.resources.getDimensionPixelSize(R.dimen.uikit_message_corner_radius_small).toFloat()

        /**
         * Each holder caches at most four models per side, one per ChatItemPosition; rebinding a
         * holder at a position it has seen before reuses the model it built the first time.
         */
        private val incomingShapeCache: MutableMap<ChatItemPosition, ShapeAppearanceModel> = mutableMapOf()
        private val outcomingShapeCache: MutableMap<ChatItemPosition, ShapeAppearanceModel> = mutableMapOf()

        /**
         * Reactions are drawn by a separate delegate that gets this holder and the same listener.
         */
        private val reactionsDelegate: ChatReactionsDelegate = ChatReactionsDelegate(
            viewHolder = this,
            eventListener = eventListener,
        )

        init {
            // The item is read from the adapter's list when the click happens, not stored at bind
            // time, so it matches the current list; a NO_POSITION or out-of-range index sends no
            // event.
            imageContainerView.setOnClickListener {
                val position: Int = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
                    if (items != null && position >= 0 && position < items.size) {
                        val item = items[position] as ChatImageItem
                        eventListener.onItemEvent(ItemClicked(item))
                    }
                }
            }

            // Returning true consumes the long press even when no item is found, so no plain click
            // follows it.
            imageContainerView.setOnLongClickListener {
                val position: Int = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
                    if (items != null && position >= 0 && position < items.size) {
                        val item = items[position] as ChatImageItem
                        eventListener.onItemEvent(ItemLongClicked(item))
                    }
                }
                true
            }

            // The event carries the status model's parcel, which is null when the item has no
            // status model.
            statusView?.setOnClickListener {
                val position: Int = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val items = ((itemView.parent as? RecyclerView)?.adapter as? AbsDelegatesAdapter)?.items
                    if (items != null && position >= 0 && position < items.size) {
                        val item = items[position] as ChatImageItem
                        eventListener.onItemEvent(ChatStatusItem.StatusClicked(item.statusModel?.parcel))
                    }
                }
            }
        }

        /**
         * Clears both images when the row is recycled, so the next item does not briefly show
         * them.
         */
        override fun recycle() {
            creatorImageView?.clear()
            imageView.clear()
        }

        /**
         * The order matters: setTextAndVisibility sets the creator view's visibility first, then
         * the position check overrides it. For example, a non-null creator on a row whose position
         * does not show the name ends up hidden.
         */
        fun bindItem(item: ChatImageItem) {
            creatorView.setTextAndVisibility(item.creator)
            creatorView?.isVisible = item.position.showCreatorName()

            creatorImageView?.setImageAndVisibility(item.creatorImage)
            // isInvisible keeps the avatar's space in the layout while hidden, whereas the name
            // uses isVisible and gives up its space.
            creatorImageView?.isInvisible = !item.position.showCreatorImage()

            timeView.setTextAndVisibility(item.time)
            imageView.setImageAndVisibility(item.image)
            statusTextView.setTextAndVisibility(item.statusModel?.text)
            statusImageView.setImageAndVisibility(item.statusModel?.image)
            // Runs after the status text and image are set, since it reads the same status model.
            setStatusVisibility(item)

            setPosition(item)
            setReactions(item)
        }

        /**
         * Each flag is checked on its own, so one payload can redraw several parts; if no flag is
         * set, nothing changes.
         */
        fun bindPayload(item: ChatImageItem, payload: ChatImageItem.Payload) {
            if (payload.creatorChanged) {
                creatorView.setTextAndVisibility(item.creator)
                creatorView?.isVisible = item.position.showCreatorName()
            }

            if (payload.creatorImageChanged) {
                creatorImageView?.setImageAndVisibility(item.creatorImage)
                creatorImageView?.isInvisible = !item.position.showCreatorImage()
            }

            if (payload.timeChanged) {
                timeView.setTextAndVisibility(item.time)
            }

            if (payload.imageChanged) {
                imageView.setImageAndVisibility(item.image)
            }

            if (payload.statusChanged) {
                statusTextView.setTextAndVisibility(item.statusModel?.text)
                statusImageView.setImageAndVisibility(item.statusModel?.image)
                setStatusVisibility(item)
            }

            // setPosition also reapplies creator visibility, so a position change alone is enough
            // to show or hide the name and avatar.
            if (payload.positionChanged) {
                setPosition(item)
            }

            if (payload.reactionsChanged) {
                setReactions(item)
            }
        }

        private fun setStatusVisibility(item: ChatStatusItem) {
            // The container shows if either the status text or the image is non-null. A status
            // with text but no image still shows; a null statusModel hides it.
            statusView?.isVisible = item.statusModel?.text != null || item.statusModel?.image != null
        }

        /**
         * Sets creator visibility and picks the card's corner shape from the item's side and its
         * position within a group of messages.
         */
        private fun setPosition(item: ChatImageItem) {
            creatorView?.isVisible = item.position.showCreatorName()
            creatorImageView?.isInvisible = !item.position.showCreatorImage()

            // Both when blocks list all four positions, so each branch yields a model. For
            // example, an Incoming item at MIDDLE gets small top-left and bottom-left corners and
            // large right corners.
            val model: ShapeAppearanceModel = when (item) {
                is ChatImageItem.Incoming -> when (item.position) {
                    ChatItemPosition.SINGLE -> incomingShapeCache.getOrPut(ChatItemPosition.SINGLE) {
                        CustomShapeAppearanceModel().toBuilder()
                            .setAllCornerSizes(radius)
                            .build()
                    }
                    // On incoming rows the small radius goes on the left, where neighbouring
                    // messages join. TOP makes only the bottom-left corner small.
                    ChatItemPosition.TOP -> incomingShapeCache.getOrPut(ChatItemPosition.TOP) {
                        CustomShapeAppearanceModel().toBuilder()
                            .setTopLeftCornerSize(radius)
                            .setTopRightCornerSize(radius)
                            .setBottomRightCornerSize(radius)
                            .setBottomLeftCornerSize(radiusSmall)
                            .build()
                    }
                    // MIDDLE touches messages above and below, so both left corners are small.
                    ChatItemPosition.MIDDLE -> incomingShapeCache.getOrPut(ChatItemPosition.MIDDLE) {
                        CustomShapeAppearanceModel().toBuilder()
                            .setTopLeftCornerSize(radiusSmall)
                            .setTopRightCornerSize(radius)
                            .setBottomRightCornerSize(radius)
                            .setBottomLeftCornerSize(radiusSmall)
                            .build()
                    }
                    // BOTTOM joins only the message above, so only the top-left corner is small.
                    ChatItemPosition.BOTTOM -> incomingShapeCache.getOrPut(ChatItemPosition.BOTTOM) {
                        CustomShapeAppearanceModel().toBuilder()
                            .setTopLeftCornerSize(radiusSmall)
                            .setTopRightCornerSize(radius)
                            .setBottomRightCornerSize(radius)
                            .setBottomLeftCornerSize(radius)
                            .build()
                    }
                }
                is ChatImageItem.Outcoming -> when (item.position) {
                    ChatItemPosition.SINGLE -> outcomingShapeCache.getOrPut(ChatItemPosition.SINGLE) {
                        CustomShapeAppearanceModel().toBuilder()
                            .setAllCornerSizes(radius)
                            .build()
                    }
                    // Outgoing shapes put the small radius on the right instead. At TOP, only the
                    // bottom-right corner is small.
                    ChatItemPosition.TOP -> outcomingShapeCache.getOrPut(ChatItemPosition.TOP) {
                        CustomShapeAppearanceModel().toBuilder()
                            .setTopLeftCornerSize(radius)
                            .setTopRightCornerSize(radius)
                            .setBottomRightCornerSize(radiusSmall)
                            .setBottomLeftCornerSize(radius)
                            .build()
                    }
                    // MIDDLE makes both right corners small.
                    ChatItemPosition.MIDDLE -> outcomingShapeCache.getOrPut(ChatItemPosition.MIDDLE) {
                        CustomShapeAppearanceModel().toBuilder()
                            .setTopLeftCornerSize(radius)
                            .setTopRightCornerSize(radiusSmall)
                            .setBottomRightCornerSize(radiusSmall)
                            .setBottomLeftCornerSize(radius)
                            .build()
                    }
                    // BOTTOM makes only the top-right corner small.
                    ChatItemPosition.BOTTOM -> outcomingShapeCache.getOrPut(ChatItemPosition.BOTTOM) {
                        CustomShapeAppearanceModel().toBuilder()
                            .setTopLeftCornerSize(radius)
                            .setTopRightCornerSize(radiusSmall)
                            .setBottomRightCornerSize(radius)
                            .setBottomLeftCornerSize(radius)
                            .build()
                    }
                }
            }
            // The cached model came from build(), which returns a plain model, so it is wrapped
            // again here to keep isRoundRect returning true for the card.
            imageContainerView.shapeAppearanceModel = CustomShapeAppearanceModel(model)
            // Clips the card's contents, including the image, to the card's rounded outline.
            imageContainerView.clipToOutline = true
        }

        /**
         * Hands the whole reactions list to the reactions delegate, so each call redraws all of
         * them.
         */
        private fun setReactions(item: ChatImageItem) {
            reactionsDelegate.setReactions(item.reactions)
        }
    }
}
