/*
 * Renders a trip transport row with an image and a text. A full bind sets both views, and a
 * payload bind updates only the ones its Payload marks as changed. The holder also implements
 * RecyclableViewHolder, so recycling clears its image view before the holder is reused for another
 * item.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemMyTripTransportBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.MyTripTransportItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility

class MyTripTransportDelegate : GenericDelegate<MyTripTransportItem, MyTripTransportDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent, R.layout.item_my_trip_transport)
    }

    override fun bind(item: MyTripTransportItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.binding.apply {
            imageView.setImageAndVisibility(item.image)
            textView.setText(item.text)
        }
    }

    override fun bind(item: MyTripTransportItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        // Any other payload type leaves both views untouched.
        if (payload is MyTripTransportItem.Payload) {
            holder.binding.apply {
                if (payload.imageChanged) {
                    imageView.setImageAndVisibility(item.image)
                }
                if (payload.textChanged) {
                    textView.setText(item.text)
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId), RecyclableViewHolder {
        val binding: ItemMyTripTransportBinding = ItemMyTripTransportBinding.bind(itemView)

        /**
         * Only the image view is cleared here; the text stays until the next bind overwrites it.
         */
        override fun recycle() {
            binding.imageView.clear()
        }
    }
}
