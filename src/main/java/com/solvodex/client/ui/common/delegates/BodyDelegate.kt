/*
 * Shows a BodyItem as a single text view. A full bind sets the text, with the visibility that
 * setTextAndVisibility chooses, and the text appearance from the item's style. A payload bind
 * applies only the flagged changes.
 */
package com.solvodex.client.ui.common.delegates

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.widget.TextViewCompat
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemBodyBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.uikit.setTextAndVisibility

class BodyDelegate :
    GenericDelegate<BodyItem, BodyDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent, R.layout.item_body).apply {
            // The link movement method is set once when the holder is created and stays across
            // rebinds. This lets links in the bound text respond to taps.
            binding.textView.movementMethod = LinkMovementMethod.getInstance()
        }

    override fun bind(item: BodyItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.binding.run {
            textView.setTextAndVisibility(item.text)
            // item.style is passed to TextViewCompat.setTextAppearance, so it must be a text
            // appearance style resource.
            TextViewCompat.setTextAppearance(textView, item.style)
        }
    }

    /**
     * The text and style flags are checked separately, so a payload can update either one or both.
     * A payload that is not a BodyItem.Payload changes nothing.
     */
    override fun bind(item: BodyItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is BodyItem.Payload) {
            holder.binding.run {
                if (payload.textChanged) {
                    textView.setTextAndVisibility(item.text)
                }
                if (payload.styleChanged) {
                    TextViewCompat.setTextAppearance(textView, item.style)
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
        BaseViewHolder(parent, layoutId) {
        val binding = ItemBodyBinding.bind(itemView)
    }
}
