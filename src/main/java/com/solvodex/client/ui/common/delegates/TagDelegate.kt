/*
 * Renders TagItem rows as a single TextView whose text, background and look depend on the item's
 * text style. A full bind and a payload bind both lead into the holder's setText. Only tab-styled
 * tags get a click listener, and it reports the holder's last item through the shared event
 * listener.
 */
package com.solvodex.client.ui.common.delegates

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.removeClickListener
import com.solvodex.client.uikit.setTextAndVisibility

class TagDelegate : GenericDelegate<TagItem, TagDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(eventListener, parent, R.layout.item_tag)

    override fun bind(item: TagItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.setText(item)
    }

    override
    fun bind(item: TagItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)

        // A payload that is not TagItem.Payload is ignored. If any of the three flags is set, the
        // whole row is restyled, because setText applies text, background and style together.
        with(payload as? TagItem.Payload ?: return) {
            if (valueChanged || backgroundChanged || textStyleChanged) {
                holder.setText(item)
            }
        }
    }

    class ViewHolder(eventListener: ItemEventListener, parent: ViewGroup, layoutId: Int) : BaseViewHolder(parent, layoutId) {

        private val tagView = itemView as TextView

        fun setText(item: TagItem) {
            tagView.setTextAndVisibility(item.value)
            tagView.background = ContextCompat.getDrawable(tagView.context, item.background)
            // Each branch sets maxLines and the click listener itself because holders are reused.
            // Without that, a TITLE's one-line limit or a TAB's listener would carry over to the
            // next tag bound to this holder.
            when (item.textStyle) {
                TagItem.TextStyle.TAG -> {
                    tagView.removeClickListener()
                    tagView.setTextAppearance(R.style.Body2_DarkMedium)
                    tagView.maxLines = Int.MAX_VALUE
                }
                TagItem.TextStyle.TITLE -> {
                    tagView.removeClickListener()
                    tagView.setTextAppearance(R.style.Legacy_SubTitle1)
                    tagView.maxLines = 1
                    tagView.ellipsize = TextUtils.TruncateAt.END
                }
                TagItem.TextStyle.TAB -> {
                    tagView.setOnClickListener(clickListener)
                    tagView.setTextAppearance(R.style.Body2_Dark)
                    tagView.maxLines = Int.MAX_VALUE
                }
                else -> {}
            }
        }

        /**
         * Built once per holder and attached only for TAB. It sends nothing while lastItem is
         * null.
         */
        private val clickListener = View.OnClickListener {
            lastItem?.let { eventListener.onItemEvent(ItemClicked(it)) }
        }

    }

}
