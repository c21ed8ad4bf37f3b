/*
 * Renders one entry of a timeline day: an optional image, a subtitle, a body with clickable links,
 * a footer and a connecting line. The full bind sets every view. The payload bind updates only the
 * views whose change flags are set, and does nothing for any other payload type. The holder clears
 * its image on recycle, and applyPosition maps the item's place in the group to the line's
 * visibility.
 */
package com.solvodex.client.ui.common.delegates

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.databinding.ItemTimelineDayContentBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.RecyclableViewHolder
import com.solvodex.client.ui.common.items.TimelineDayContentItem
import com.solvodex.client.uikit.clear
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

class TimelineDayContentDelegate :
        GenericDelegate<TimelineDayContentItem, TimelineDayContentDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = ViewHolder(parent, R.layout.item_timeline_day_content)
        with(holder.binding) {
            bodyView.movementMethod = LinkMovementMethod.getInstance()
        }
        return holder
    }

    override fun bind(item: TimelineDayContentItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        with(holder.binding) {
            // The image container follows the same null check as the image itself, so both are
            // hidden together when the item has no image.
            imageContainerView.isVisible = item.image != null
            imageView.setImageAndVisibility(item.image)
            subTitleView.setTextAndVisibility(item.subTitle)
            bodyView.setTextAndVisibility(item.body)
            footerView.setTextAndVisibility(item.footer)

            applyPosition(lineView, item.position)
        }
    }

    override fun bind(
            item: TimelineDayContentItem,
            position: Int,
            holder: ViewHolder,
            payload: Any,
    ) {
        super.bind(item, position, holder, payload)

        // A payload of any other type ends the bind here and leaves the views as they were.
        with(payload as? TimelineDayContentItem.Payload ?: return) {
            with(holder.binding) {
                if (imageChanged) {
                    imageContainerView.isVisible = item.image != null
                    imageView.setImageAndVisibility(item.image)
                }
                if (subTitleChanged) {
                    subTitleView.setTextAndVisibility(item.subTitle)
                }
                if (bodyChanged) {
                    bodyView.setTextAndVisibility(item.body)
                }
                if (footerChanged) {
                    footerView.setTextAndVisibility(item.footer)
                }
                if (positionChanged) {
                    applyPosition(lineView, item.position)
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup, layoutId: Int) :
            BaseViewHolder(parent, layoutId), RecyclableViewHolder {

        val binding = ItemTimelineDayContentBinding.bind(itemView)

        /**
         * Clears the image when the holder is recycled, so the previous entry's picture is not
         * kept in the holder.
         */
        override fun recycle() {
            with(binding) {
                imageView.clear()
            }
        }

    }

    /**
     * TOP and MIDDLE show the line, while SINGLE and BOTTOM hide it. Every Position value has its
     * own branch, so a new value needs one added here.
     */
    private fun applyPosition(line: View, position: TimelineDayContentItem.Position) {
        when (position) {
            TimelineDayContentItem.Position.SINGLE -> line.isVisible = false
            TimelineDayContentItem.Position.TOP -> line.isVisible = true
            TimelineDayContentItem.Position.BOTTOM -> line.isVisible = false
            TimelineDayContentItem.Position.MIDDLE -> line.isVisible = true
        }
    }

}
