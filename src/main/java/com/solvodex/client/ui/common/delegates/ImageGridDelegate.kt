/*
 * Shows an ImageItem as a grid cell with a main image and an overlay image on top. Clicks on the
 * item view go through the shared item click listener. Clicks on the overlay look up the current
 * item by adapter position and emit OverlayImageClicked with its parcel. Bind and payload bind set
 * both images, and recycle clears both.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemGalleryGridBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility

class ImageGridDelegate : GenericDelegate<ImageItem, ImageGridDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent, R.layout.item_gallery_grid).apply {
        setItemViewClickListener(this)
        binding.overlayImageView.setOnClickListener {
            // The item is fetched at click time, so the event matches whatever the holder shows
            // now. If the parent is not a RecyclerView, or its adapter is not an
            // AbsDelegatesAdapter, items is null and nothing is sent.
            val items = itemView.parent.let { it as? RecyclerView }?.adapter.let { it as? AbsDelegatesAdapter }?.items
            if (adapterPosition != RecyclerView.NO_POSITION && items != null && (adapterPosition >= 0 && adapterPosition < items.size)) {
                // The cast assumes that this delegate binds only ImageItem positions.
                val item = items[adapterPosition] as ImageItem
                sendEvent(ImageItem.OverlayImageClicked(item.parcel))
            }
        }
    }

    override fun bind(item: ImageItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.binding.run {
            imageView.setImageAndVisibility(item.image)
            overlayImageView.setImageAndVisibility(item.overlayImage)
        }
    }

    /**
     * Only the two images are refreshed; other flags, such as the caption, are ignored here.
     */
    override fun bind(item: ImageItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is ImageItem.Payload) {
            holder.binding.run {
                if (payload.imageChanged) {
                    imageView.setImageAndVisibility(item.image)
                }
                if (payload.overlayImageChanged) {
                    overlayImageView.setImageAndVisibility(item.overlayImage)
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        val binding = ItemGalleryGridBinding.bind(itemView)

        override fun recycle() {
            binding.imageView.clear()
            binding.overlayImageView.clear()
        }
    }
}
