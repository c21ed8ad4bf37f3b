/*
 * Draws an ImageItem as an image with a second overlay image in its own layout, using the same
 * click and bind flow as the grid cell. Item clicks use the shared click listener. Overlay clicks
 * resolve the item at the holder's current position and send OverlayImageClicked carrying its
 * parcel. Recycling clears both images.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemImageOverlayBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility

class ImageOverlayDelegate : GenericDelegate<ImageItem, ImageOverlayDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent, R.layout.item_image_overlay).apply {
        setItemViewClickListener(this)
        binding.overlayImageView.setOnClickListener {
            // Resolving the list on each click keeps the event in step with rebinding. A holder
            // whose position is NO_POSITION, for example while its item is being removed, sends
            // nothing, and so does a position past the end of the list.
            val items = itemView.parent.let { it as? RecyclerView }?.adapter.let { it as? AbsDelegatesAdapter }?.items
            if (adapterPosition != RecyclerView.NO_POSITION && items != null && (adapterPosition >= 0 && adapterPosition < items.size)) {
                // The item is expected to be an ImageItem, since this delegate binds that type.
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
     * Each image is set again only when its own flag is true, so an unchanged image is left as it
     * is.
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

        val binding = ItemImageOverlayBinding.bind(itemView)

        /**
         * Both views are cleared, because bind sets both of them.
         */
        override fun recycle() {
            binding.imageView.clear()
            binding.overlayImageView.clear()
        }
    }
}
