/*
 * Binds an ImageSliderItem to an ImageSliderView whose nested items view shows child items built
 * through the shared DelegatesFactory. Setup that does not depend on item data runs once per
 * holder. Bind then pushes the overlay image and the child list.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.databinding.ItemImageSliderBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.DelegatesFactory
import com.solvodex.client.items.ParentDelegate
import com.solvodex.client.ui.common.items.ImageSliderItem
import com.solvodex.client.uikit.image_slider.ImageSliderView

class ImageSliderDelegate(factory: DelegatesFactory) :
    ParentDelegate<ImageSliderItem, ImageSliderDelegate.ViewHolder>(factory) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent, R.layout.item_image_slider).apply {
            binding.root.labelGravity = ImageSliderView.LabelGravity.END
            // The nested view receives this delegate's factory and eventListener for rendering the
            // child items.
            binding.root.initItemsView(factory, eventListener)
            // An overlay tap is sent on as an ImageSliderItem.OverlayImageClicked event instead of
            // being handled here.
            binding.root.overlayImageClickListener = { sendEvent(ImageSliderItem.OverlayImageClicked) }
            setupScrollStateSaving(binding.root.itemsView, this)
        }
    }

    override fun bind(item: ImageSliderItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)

        with (holder.binding) {
            root.overlayImage = item.overlayImage
            // restoreState runs in the completed callback, so the saved scroll state is applied to
            // the new list and not to the previous one.
            root.setItems(item.items, completed = { restoreState(root.itemsView, item) })
        }
    }

    override fun bind(item: ImageSliderItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)

        when (payload) {
            is ImageSliderItem.Payload -> with (holder.binding) {
                if (payload.overlayImageChanged) root.overlayImage = item.overlayImage
                // The two flags are checked independently, so one payload can update the overlay,
                // the items, both or neither.
                if (payload.itemsChanged) root.setItems(item.items, completed = { restoreState(root.itemsView, item) })
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
        val binding: ItemImageSliderBinding = ItemImageSliderBinding.bind(itemView)
    }
}
