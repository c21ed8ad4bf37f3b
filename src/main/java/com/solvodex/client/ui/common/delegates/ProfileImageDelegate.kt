/*
 * Renders a profile header with an image, a name, an optional description and an optional button.
 * Each field is bound through its own setter on the holder: a full bind calls all four, and a
 * payload bind calls only those its Payload flags. Taps on the image or the button become
 * ProfileImageItem events sent to the listener the holder received at creation, and recycling
 * clears the image.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.solvodex.client.R
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.ProfileImageItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

class ProfileImageDelegate : GenericDelegate<ProfileImageItem, ProfileImageDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The listener is passed in when the holder is created, and the holder keeps it for as
        // long as it lives.
        return ViewHolder(eventListener, parent, R.layout.item_profile_image)
    }

    override fun bind(item: ProfileImageItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.setImage(item.image)
        holder.setName(item.name)
        holder.setButton(item.button)
        holder.setDescription(item.description)
    }

    override fun bind(item: ProfileImageItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is ProfileImageItem.Payload) {
            if (payload.imageChanged) {
                holder.setImage(item.image)
            }
            if (payload.nameChanged) {
                holder.setName(item.name)
            }
            if (payload.descriptionChanged) {
                holder.setDescription(item.description)
            }
            if (payload.buttonChanged) {
                holder.setButton(item.button)
            }
        }
    }

    class ViewHolder(
        eventListener: ItemEventListener,
        parent: ViewGroup,
        @LayoutRes layoutId: Int,
    ) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {
        /**
         * Views are looked up lazily by id. The init block forces the image and button lookups
         * during construction, while the name and description views are found on their first
         * setter call.
         */
        private val imageView by lazy { itemView.findViewById<ImageView>(R.id.itemProfileImage_imageView) }
        private val nameView by lazy { itemView.findViewById<TextView>(R.id.itemProfileImage_nameView) }
        private val descriptionView by lazy { itemView.findViewById<TextView>(R.id.itemProfileImage_descriptionView) }
        private val buttonView by lazy { itemView.findViewById<TextView>(R.id.itemProfileImage_buttonView) }

        init {
            // The events carry no item or position, so the listener learns only which of the two
            // views was tapped.
            imageView.setOnClickListener {
                eventListener.onItemEvent(ProfileImageItem.ImageClicked)
            }
            buttonView.setOnClickListener {
                eventListener.onItemEvent(ProfileImageItem.ButtonClickedEvent)
            }
        }

        /**
         * Only the image is cleared; the texts stay until the next bind.
         */
        override fun recycle() {
            imageView.clear()
        }

        fun setImage(image: Image) {
            imageView.setImageAndVisibility(image)
        }

        fun setName(name: Text) {
            nameView.setTextAndVisibility(name)
        }

        /**
         * Description and button accept null, while image and name do not.
         */
        fun setDescription(description: Text?) {
            descriptionView.setTextAndVisibility(description)
        }

        fun setButton(button: Text?) {
            buttonView.setTextAndVisibility(button)
        }
    }
}
