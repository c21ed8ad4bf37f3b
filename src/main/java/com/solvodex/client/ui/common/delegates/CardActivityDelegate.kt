/*
 * Renders a CardActivityItem into one of four card layouts, where each subclass differs only in
 * the layout id it hands to the shared ViewHolder. A full bind writes every field through
 * bindItem. A payload bind goes through bindPayload and rewrites only the fields its flags mark as
 * changed. The holder also turns clicks on the card, its button and two icons into events on the
 * ItemEventListener. Those listeners read the currently bound item at click time, so a listener is
 * set once per holder and never has to be rebound.
 */
package com.solvodex.client.ui.common.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.items.getItem
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.shimmer.setContentShimmer
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Sealed, so the four nested variants are the only card kinds; binding logic lives here once and
 * every variant reuses it.
 */
sealed class CardActivityDelegate : GenericDelegate<CardActivityItem, CardActivityDelegate.ViewHolder>() {

    class Activity : CardActivityDelegate() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(eventListener, parent, R.layout.item_activity_card_activity)

    }

    class Big : CardActivityDelegate() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(eventListener, parent, R.layout.item_activity_card_big)

    }

    class Nearby : CardActivityDelegate() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(eventListener, parent, R.layout.item_activity_card_nearby)

    }

    class Slider : CardActivityDelegate() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(eventListener, parent, R.layout.item_activity_card_slider)

    }

    /**
     * Full bind: every field is written, so a reused holder keeps nothing from its previous item
     * except what setButton leaves alone for a null button.
     */
    override fun bind(item: CardActivityItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.bindItem(item)
    }

    /**
     * A payload of any other type leaves the views untouched in this method.
     */
    override fun bind(item: CardActivityItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is CardActivityItem.Payload) {
            holder.bindPayload(item, payload)
        }
    }

    /**
     * One holder class serves all four layouts. Views a layout may lack are nullable and skipped
     * through safe calls.
     */
    class ViewHolder(
        private val eventListener: ItemEventListener,
        parent: ViewGroup,
        @LayoutRes layoutId: Int
    ) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        /**
         * imageView, titleView and descriptionView are declared non-null, so every card layout
         * must contain these ids. findViewById returns null for a missing id, and construction
         * then fails.
         */
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val leftIconView: ImageView? = itemView.findViewById(R.id.leftIconView)
        private val captionView: TextView? = itemView.findViewById(R.id.captionView)
        private val overlineView: TextView? = itemView.findViewById(R.id.overlineView)
        private val overlineCaptionView: View? = itemView.findViewById(R.id.overlineCaptionView)
        private val titleView: TextView = itemView.findViewById(R.id.titleView)
        private val descriptionView: TextView = itemView.findViewById(R.id.descriptionView)
        private val rightIconView: ImageView? = itemView.findViewById(R.id.rightIconView)
        private val rightBottomImageIconView: ImageView? =
            itemView.findViewById(R.id.rightBottomImageIconView)
        private val buttonView: Button? = itemView.findViewById(R.id.buttonView)
        private val buttonTextView: TextView? = itemView.findViewById(R.id.buttonTextView)
        private val buttonContainerView: View? = itemView.findViewById(R.id.buttonContainerView)
        private val shimmerView: ShimmerFrameLayout? = itemView.findViewById(R.id.shimmerView)

        /**
         * Listeners are registered once and resolve the item through getItem on each click. When
         * no item is bound, the click sends no event.
         */
        init {
            itemView.setOnClickListener {
                getItem<CardActivityItem>()?.let { item ->
                    eventListener.onItemEvent(ItemClicked(item))
                }
            }
            // Button and icon events carry the item's parcel rather than the item. If parcel is
            // null the click is dropped, while a tap on the card body still sends ItemClicked.
            buttonView?.setOnClickListener {
                getItem<CardActivityItem>()?.parcel?.let { parcel ->
                    eventListener.onItemEvent(CardActivityItem.ButtonClicked(parcel))
                }
            }
            rightIconView?.setOnClickListener {
                getItem<CardActivityItem>()?.parcel?.let { parcel ->
                    eventListener.onItemEvent(CardActivityItem.RightIconClicked(parcel))
                }
            }
            rightBottomImageIconView?.setOnClickListener {
                getItem<CardActivityItem>()?.parcel?.let { parcel ->
                    eventListener.onItemEvent(CardActivityItem.RightBottomImageIconClicked(parcel))
                }
            }
            shimmerView?.setContentShimmer()
        }

        /**
         * Only the main image is cleared. Icons and texts are simply overwritten by the next
         * bindItem.
         */
        override fun recycle() {
            imageView.clear()
        }

        fun bindItem(item: CardActivityItem) {
            imageView.setImageAndVisibility(item.image)
            // The shared container stays visible while either field is present. For example,
            // overline null with caption set keeps it shown, and only both null hides it.
            overlineCaptionView?.isVisible = item.overline != null || item.caption != null
            captionView?.setTextAndVisibility(item.caption)
            overlineView?.setTextAndVisibility(item.overline)
            titleView.setTextAndVisibility(item.title)
            descriptionView.setTextAndVisibility(item.description)
            setLeftIcon(item.leftIcon)
            setRightIcon(item.rightIcon)
            setRightBottomImageIcon(item.rightBottomImageIcon)
            setButton(item.button)
            setLoading(item.loading)
        }

        /**
         * Each flag re-applies just its own field. A payload with only titleChanged touches only
         * titleView.
         */
        fun bindPayload(item: CardActivityItem, payload: CardActivityItem.Payload) {
            if (payload.imageChanged) {
                imageView.setImageAndVisibility(item.image)
            }
            if (payload.captionChanged) {
                // Recomputed in both the caption and overline branches because it depends on both
                // values, whichever one changed.
                overlineCaptionView?.isVisible = item.overline != null || item.caption != null
                captionView?.setTextAndVisibility(item.caption)
            }
            if (payload.overlineChange) {
                overlineCaptionView?.isVisible = item.overline != null || item.caption != null
                overlineView?.setTextAndVisibility(item.overline)
            }
            if (payload.titleChanged) {
                titleView.setTextAndVisibility(item.title)
            }
            if (payload.descriptionChanged) {
                descriptionView.setTextAndVisibility(item.description)
            }
            if (payload.leftIconChanged) {
                setLeftIcon(item.leftIcon)
            }
            if (payload.rightIconChanged) {
                setRightIcon(item.rightIcon)
            }
            if (payload.rightBottomImageIconChanged) {
                setRightBottomImageIcon(item.rightBottomImageIcon)
            }
            if (payload.buttonChanged) {
                setButton(item.button)
            }
            if (payload.loadingChanged) {
                setLoading(item.loading)
            }
        }

        private fun setLeftIcon(image: Image?) {
            leftIconView?.setImageAndVisibility(image)
        }

        private fun setRightIcon(image: Image?) {
            rightIconView?.setImageAndVisibility(image)
        }

        private fun setRightBottomImageIcon(image: Image?) {
            rightBottomImageIconView?.setImageAndVisibility(image)
        }

        private fun setButton(model: CardActivityItem.ButtonModel?) {
            // Layouts without a button container leave the button views untouched
            if (buttonContainerView == null) return
            // For a null model only the container is hidden. The inner views keep their last text
            // and visibility until a non-null model arrives.
            buttonContainerView.isVisible = model != null
            if (model != null) {
                // The appearance decides which inner view shows: BUTTON shows buttonView and hides
                // buttonTextView, TEXT does the reverse. Both views receive the text either way,
                // and enabled applies only to buttonView.
                buttonView?.isVisible =
                    model.appearance == CardActivityItem.ButtonAppearance.BUTTON
                buttonView?.text = model.text
                buttonView?.isEnabled = model.enabled
                buttonTextView?.isVisible = model.appearance == CardActivityItem.ButtonAppearance.TEXT
                buttonTextView?.text = model.text
            }
        }

        /**
         * While loading, the shimmer overlay is shown with showShimmer(false), which does not
         * start it, and the animation is then started explicitly. Otherwise it is hidden and
         * stopped. Layouts without shimmerView ignore the flag.
         */
        private fun setLoading(loading: Boolean) {
            if (loading) {
                shimmerView?.showShimmer(false)
                shimmerView?.startShimmer()
            } else {
                shimmerView?.hideShimmer()
                shimmerView?.stopShimmer()
            }
        }
    }

}
