/*
 * Binds a CenteredImageItem into item_centered_image, which holds an image, a text and a
 * description. A full bind sets all three views. A CenteredImageItem.Payload rewrites only the
 * views its flags mark as changed, and any other payload type leaves them as they are.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.CenteredImageItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

class CenteredImageDelegate : GenericDelegate<CenteredImageItem, CenteredImageDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent, R.layout.item_centered_image)
    }

    override fun bind(item: CenteredImageItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.setImage(item.image)
        holder.setText(item.text)
        holder.setDescription(item.description)
    }

    /**
     * The flags are independent. A payload with only descriptionChanged set touches nothing but
     * descriptionView.
     */
    override fun bind(item: CenteredImageItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is CenteredImageItem.Payload) {
            if (payload.imageChanged) {
                holder.setImage(item.image)
            }
            if (payload.textChanged) {
                holder.setText(item.text)
            }
            if (payload.descriptionChanged) {
                holder.setDescription(item.description)
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        /**
         * The lazy lookups defer findViewById until the first access. The first bind, or a recycle
         * before any bind, is what resolves each view.
         */
        private val imageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.itemCenteredImage_imageView) }
        private val textView: TextView by lazy { itemView.findViewById<TextView>(R.id.itemCenteredImage_textView) }
        private val descriptionView: TextView by lazy { itemView.findViewById<TextView>(R.id.itemCenteredImage_descriptionView) }

        /**
         * Only the image is cleared on recycle. The two texts are overwritten on the next full
         * bind.
         */
        override fun recycle() {
            imageView.clear()
        }

        /**
         * A null image is passed straight to setImageAndVisibility, which decides how the view
         * shows an absent image. The text setters treat null the same way.
         */
        fun setImage(image: Image?) {
            imageView.setImageAndVisibility(image)
        }

        fun setText(text: Text?) {
            textView.setTextAndVisibility(text)
        }

        fun setDescription(text: Text?) {
            descriptionView.setTextAndVisibility(text)
        }

    }

}
