/*
 * Shows an ImageItem as one zoomable full-size image in a list. The holder reports taps on the
 * image as ImageTouched, binds only the image, and clears it when it is recycled.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemGalleryFullBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility

class ImageFullDelegate : GenericDelegate<ImageItem, ImageFullDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent, R.layout.item_gallery_full).apply {
        setItemViewClickListener(this)
        // ImageTouched is sent without any item data, whatever position the holder shows.
        binding.imageView.setOnViewTapListener { _, _, _ ->
            sendEvent(ImageItem.ImageTouched)
        }
        // Zoom is held between 1x and 4x, with 2x as the middle level.
        binding.imageView.minimumScale = 1f
        binding.imageView.mediumScale = 2f
        binding.imageView.maximumScale = 4f
    }

    override fun bind(item: ImageItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.binding.imageView.setImageAndVisibility(item.image)
    }

    override fun bind(item: ImageItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is ImageItem.Payload) {
            holder.binding.run {
                if (payload.imageChanged) {
                    imageView.setImageAndVisibility(item.image)
                }
                // A payload that flags only the caption leaves the views untouched.
                if (payload.captionChanged) {
                    // Caption is not displayed
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        val binding = ItemGalleryFullBinding.bind(itemView)

        /**
         * Releases the shown image when the holder is recycled; the next bind sets it again.
         */
        override fun recycle() {
            binding.imageView.clear()
        }
    }
}
