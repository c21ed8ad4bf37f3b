/*
 * Binds a TimelineDayItem to a timeline row: three texts, the visibility of the lines above and
 * below the circle, the circle's top margin and the square size of the circle image. A full bind
 * applies every part. The payload bind reapplies only the parts flagged in
 * TimelineDayItem.Payload. Both paths use the same private apply helpers, so each part is set the
 * same way either way.
 */
package com.solvodex.client.ui.common.delegates

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemTimelineDayBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.TimelineDayItem
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.utils.getDp

class TimelineDayDelegate : GenericDelegate<TimelineDayItem, TimelineDayDelegate.ViewHolder>() {

    /**
     * Each holder inflates item_timeline_day, whose views ItemTimelineDayBinding in ViewHolder
     * expects.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent, R.layout.item_timeline_day)
    }

    override fun bind(item: TimelineDayItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        with(holder.binding) {
            textView.setTextAndVisibility(item.text)
            numberView.setTextAndVisibility(item.number)
            endTextView.setTextAndVisibility(item.endText)
            applyPosition(topLineView, bottomLineView, item.position)
            applyStyle(circleView, item.style)
            applySize(circleImageView, item.size)
        }
    }

    override fun bind(
        item: TimelineDayItem, position: Int, holder: ViewHolder, payload: Any
    ) {
        super.bind(item, position, holder, payload)
        // Payloads of any other type are ignored after the base bind. Each flag refreshes just one
        // part, so unchanged views are not rewritten.
        if (payload is TimelineDayItem.Payload) {
            with(holder.binding) {
                if (payload.textChanged) {
                    textView.setTextAndVisibility(item.text)
                }
                if (payload.numberChanged) {
                    numberView.setTextAndVisibility(item.number)
                }
                if (payload.endTextChanged) {
                    endTextView.setTextAndVisibility(item.endText)
                }
                if (payload.positionChanged) {
                    applyPosition(topLineView, bottomLineView, item.position)
                }
                if (payload.styleChanged) {
                    applyStyle(circleView, item.style)
                }
                if (payload.sizeChanged) {
                    applySize(circleImageView, item.size)
                }
            }
        }
    }

    /**
     * SINGLE hides both lines, MIDDLE shows both, TOP shows only the bottom line and BOTTOM only
     * the top one. GONE makes a hidden line take no space.
     */
    private fun applyPosition(
        topLine: View,
        bottomLine: View,
        position: TimelineDayItem.Position,
    ) {
        when (position) {
            TimelineDayItem.Position.SINGLE -> {
                topLine.visibility = View.GONE
                bottomLine.visibility = View.GONE
            }
            TimelineDayItem.Position.TOP -> {
                topLine.visibility = View.GONE
                bottomLine.visibility = View.VISIBLE
            }
            TimelineDayItem.Position.BOTTOM -> {
                topLine.visibility = View.VISIBLE
                bottomLine.visibility = View.GONE
            }
            TimelineDayItem.Position.MIDDLE -> {
                topLine.visibility = View.VISIBLE
                bottomLine.visibility = View.VISIBLE
            }
        }
    }

    private fun applyStyle(
        view: View,
        style: TimelineDayItem.Style,
    ) {
        // REGULAR gives a top margin of getDp of 10 and EXTENDED of 24. The cast below needs the
        // view's params to be MarginLayoutParams, or it throws ClassCastException.
        val dp = when (style) {
            TimelineDayItem.Style.REGULAR -> 10.getDp()
            TimelineDayItem.Style.EXTENDED -> 24.getDp()
        }
        (view.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
            if (dp != lp.topMargin) {
                // Assigning layoutParams requests a new layout, so it happens only when the margin
                // differs; rebinding REGULAR over REGULAR changes nothing.
                lp.topMargin = dp
                view.layoutParams = lp
            }
        }
    }

    /**
     * Width and height get one value, keeping the image square: getDp of 24 for REGULAR or 10 for
     * SMALL. The same cast rule applies.
     */
    private fun applySize(view: View, size: TimelineDayItem.Size) {
        val dp = when (size) {
            TimelineDayItem.Size.REGULAR -> 24.getDp()
            TimelineDayItem.Size.SMALL -> 10.getDp()
        }
        (view.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
            if (dp != lp.width || dp != lp.height) {
                // Both sides are written if either differs, so a view with only its height off
                // still ends up square.
                lp.width = dp
                lp.height = dp
                view.layoutParams = lp
            }
        }
    }

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutId: Int,
    ) : BaseViewHolder(parent, layoutId) {
        /**
         * The binding is made once per holder from itemView and reused on every bind.
         */
        val binding: ItemTimelineDayBinding = ItemTimelineDayBinding.bind(itemView)
    }
}
