/*
 * Shows a block of activity text that collapses to four lines with a show-more button, plus an
 * optional divider line and an adjustable start margin. onCreateViewHolder wires link handling and
 * the button click once per holder. bind applies every field, and the payload bind reapplies only
 * the fields whose change flags are set. Whether the button is visible is decided after layout, by
 * hasMoreText in a pre-draw callback.
 */
package com.solvodex.client.ui.common.delegates

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.databinding.ItemTextBasedActivityBinding
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.TextBaseActivityItem
import com.solvodex.client.uikit.setTextAndVisibility

class TextBaseActivityDelegate :
    GenericDelegate<TextBaseActivityItem, TextBaseActivityDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = ViewHolder(
            parent,
            R.layout.item_text_based_activity
        )
        holder.binding.textView.movementMethod = LinkMovementMethod.getInstance()
        holder.binding.showMoreView.setOnClickListener {
            // The holder is reused across items, so the clicked item is looked up at click time
            // rather than captured here. The lookup reads the adapter's item list at the holder's
            // current position.
            val position = holder.adapterPosition

            if (position != RecyclerView.NO_POSITION) {
                val items = (holder.itemView.parent as? RecyclerView)
                    ?.adapter
                    ?.let { it as? AbsDelegatesAdapter }
                    ?.items
                // The range check guards against a position that no longer fits the list, for
                // example while items are being changed. No event is sent in that case.
                if (items != null && position >= 0 && position < items.size) {
                    val item = items[position] as TextBaseActivityItem
                    sendEvent(TextBaseActivityItem.ButtonClicked(item.parcel))
                }
            }
        }

        return holder
    }

    override fun bind(item: TextBaseActivityItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)

        holder.applyStartMargin(item.textMarginStart)

        holder.binding.textView.setTextAndVisibility(item.text)

        // This runs on the next pre-draw, after the maxLines below has been applied, because the
        // line count is only known once the TextView has a layout.
        holder.binding.textView.doOnPreDraw {
            holder.binding.showMoreView.isVisible = hasMoreText(holder.binding.textView)
        }

        holder.binding.showMoreView.text = item.buttonText

        holder.binding.textView.maxLines = if (item.expanded) EXPANDED_LINES else COLLAPSED_LINES
        holder.binding.textView.ellipsize = TextUtils.TruncateAt.END

        holder.binding.lineView.isVisible = item.lineVisible
    }

    override fun bind(
        item: TextBaseActivityItem,
        position: Int,
        holder: ViewHolder,
        payload: Any
    ) {
        super.bind(item, position, holder, payload)

        (payload as? TextBaseActivityItem.Payload)?.apply {
            if (textChanged) {
                holder.binding.textView.setTextAndVisibility(item.text)
                holder.binding.textView.doOnPreDraw {
                    holder.binding.showMoreView.isVisible =
                        hasMoreText(holder.binding.textView)
                }
            }
            if (buttonTextChanged) {
                holder.binding.showMoreView.text = item.buttonText
            }
            if (expandedChanged) {
                holder.binding.textView.maxLines = if (item.expanded) EXPANDED_LINES else COLLAPSED_LINES
            }
            if (lineVisibilityChanged) {
                holder.binding.lineView.isVisible = item.lineVisible
            }
            if (textMarginStartChanged) {
                holder.applyStartMargin(item.textMarginStart)
            }
        }
    }

    private fun hasMoreText(textView: TextView): Boolean {
        val layout = textView.layout ?: return false
        val lines = textView.lineCount
        // With maxLines at four, a six-line text lays out as four lines with an ellipsis on the
        // last line, so the ellipsis check returns true. When expanded, the same text has six
        // lines, which exceeds COLLAPSED_LINES, so the button stays visible. Before a layout
        // exists the answer is false.
        return lines > COLLAPSED_LINES || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0)
    }

    class ViewHolder(parent: ViewGroup, layoutId: Int) :
        BaseViewHolder(parent, layoutId) {
        val binding = ItemTextBasedActivityBinding.bind(itemView)

        fun applyStartMargin(startMargin: Int) {
            (binding.textContainerView.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    // Layout params are reassigned only when the margin actually changes, so
                    // rebinding with the same margin does not request a new layout pass.
                    if (marginStart != startMargin) {
                        marginStart = startMargin
                        binding.textContainerView.layoutParams = this
                    }
                }
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 4
        private const val EXPANDED_LINES = Int.MAX_VALUE
    }

}
