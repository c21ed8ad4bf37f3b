/*
 * Builds emoji image rows in code: an image view with a rounded background and a touch scale
 * animation, centred in a FrameLayout. Binding sets the image, the selected state and whether taps
 * are handled, and a partial bind touches only the parts that a Payload flags. A tap gives haptic
 * feedback and sends ItemClicked for the last bound item through the delegate's event listener,
 * but only while the item is clickable.
 */
package com.solvodex.client.ui.common.delegates

import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.ui.common.items.EmojiImageItem
import com.solvodex.client.uikit.ViewOnTouchScaleAnimationListener
import com.solvodex.client.uikit.drawables.DrawableStateList
import com.solvodex.client.uikit.drawables.RoundRectDrawable
import com.solvodex.client.uikit.removeClickListener
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.utils.dp

class EmojiImageDelegate : GenericDelegate<EmojiImageItem, EmojiImageDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val container = FrameLayout(parent.context)
        val imageView = AppCompatImageView(parent.context).apply {
            background = DrawableStateList(
                drawable = RoundRectDrawable(parent.context, R.color.blue_50, 20.dp.toFloat())
            )
            setOnTouchListener(ViewOnTouchScaleAnimationListener(arrayOf(this)))
        }
        // -2 is WRAP_CONTENT for both width and height, so the image keeps its own size and sits
        // centred in the container.
        container.addView(imageView, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        // The container becomes itemView, but the image, the selection and the click handling are
        // all set on the inner image view.
        return ViewHolder(eventListener, imageView, container)
    }

    override fun bind(item: EmojiImageItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.view.setImageAndVisibility(item.image)
        holder.view.isSelected = item.isSelected
        holder.setClickable(item.isClickable)
    }

    override fun bind(item: EmojiImageItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is EmojiImageItem.Payload) {
            if (payload.imageChanged) holder.view.setImageAndVisibility(item.image)
            if (payload.selectedChanged) holder.view.isSelected = item.isSelected
            if (payload.clickableChanged) holder.setClickable(item.isClickable)
        }
    }

    class ViewHolder(
        eventListener: ItemEventListener,
        val view: ImageView,
        val container: View
    ) : BaseViewHolder(container) {

        /**
         * Each holder makes one listener and reuses it every time clickability is turned back on,
         * so toggling never creates a new listener.
         */
        private val clickListener = View.OnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS)
            lastItem?.let { eventListener.onItemEvent(ItemClicked(it)) }
        }

        /**
         * Clicks are attached to the inner image view rather than the container, so taps elsewhere
         * in the row do nothing.
         */
        fun setClickable(clickable: Boolean) {
            if (clickable) view.setOnClickListener(clickListener)
            else view.removeClickListener()
        }
    }
}
