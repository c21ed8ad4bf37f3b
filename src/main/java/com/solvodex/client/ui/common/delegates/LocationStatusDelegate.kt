/*
 * Shows a location status row with a tinted status icon, a text line, and a tappable end area
 * whose text and icon share one tint. A tap on the end area sends an ItemClicked event for the
 * item bound at that moment, or nothing if findItem yields null. The full bind sets every part.
 * The payload bind updates only the parts flagged in LocationStatusItem.Payload, and ignores other
 * payload types.
 */
package com.solvodex.client.ui.common.delegates

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemLocationStatusBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.ui.common.items.LocationStatusItem
import com.solvodex.client.uikit.setTextAndVisibility

class LocationStatusDelegate : GenericDelegate<LocationStatusItem, LocationStatusDelegate.ViewHolder>() {

    class ViewHolder(
        parent: ViewGroup, @LayoutRes layoutId: Int
    ) : BaseViewHolder(parent, layoutId) {

        val binding = ItemLocationStatusBinding.bind(itemView)

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent, R.layout.item_location_status).apply {
            // The listener is on endContainer, not the whole row, so only taps on the end area
            // produce ItemClicked.
            binding.endContainer.setOnClickListener {
                findItem<LocationStatusItem>()?.let { sendEvent(ItemClicked(it)) }
            }
        }
    }

    override fun bind(item: LocationStatusItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)

        holder.binding.apply {
            // statusTintColor is a color resource id. It is resolved against the item view's
            // context and wrapped in a single-color ColorStateList.
            startImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, item.statusTintColor))
            textView.setTextAndVisibility(item.text)
            // endTextVisible shows or hides the whole container, so the end text and end icon
            // appear or vanish together with the tap target.
            endContainer.isVisible = item.endTextVisible
            endTextView.setTextColor(ContextCompat.getColor(holder.itemView.context, item.endTintColor))
            endImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, item.endTintColor))
        }
    }

    override fun bind(item: LocationStatusItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)

        if (payload is LocationStatusItem.Payload) {
            holder.binding.apply {
                if (payload.statusTintColorChanged) {
                    startImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, item.statusTintColor))
                }
                if (payload.textChanged) {
                    textView.setTextAndVisibility(item.text)
                }
                if (payload.endTextVisibilityChanged) {
                    endContainer.isVisible = item.endTextVisible
                }
                // One flag covers both end views, so the text color and the icon tint are never
                // updated apart and stay the same color.
                if (payload.endTintColorChanged) {
                    endTextView.setTextColor(ContextCompat.getColor(holder.itemView.context, item.endTintColor))
                    endImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, item.endTintColor))
                }
            }
        }
    }

}
