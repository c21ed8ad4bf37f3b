/*
 * Shows an ImageItem in the item_image_simple layout. It follows the same create, bind,
 * partial-bind and recycle path as the route variant, differing only in layout and binding class.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.databinding.ItemImageSimpleBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility

class ImageSimpleDelegate : GenericDelegate<ImageItem, ImageSimpleDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The click listener is attached to each holder once, at creation.
        return ViewHolder(parent, R.layout.item_image_simple).apply {
            setItemViewClickListener(this)
        }
    }

    override fun bind(item: ImageItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)

        holder.binding.imageView.setImageAndVisibility(item.image)
    }

    override fun bind(item: ImageItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)

        // When imageChanged is false, or the payload is not an ImageItem.Payload, the image view
        // is not touched.
        when (payload) {
            is ImageItem.Payload -> with (holder.binding) {
                if (payload.imageChanged) imageView.setImageAndVisibility(item.image)
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId),
        RecyclableViewHolder {

        /**
         * The binding is built from itemView, the view that BaseViewHolder holds for the given
         * layout id.
         */
        val binding: ItemImageSimpleBinding = ItemImageSimpleBinding.bind(itemView)

        /**
         * The image view is cleared on recycle so the next bound item starts without the previous
         * item's image.
         */
        override fun recycle() {
            binding.imageView.clear()
        }
    }
}
