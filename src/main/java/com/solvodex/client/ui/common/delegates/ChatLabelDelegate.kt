/*
 * Binds a ChatLabelItem into the item_chat_label layout. A full bind writes both the label text
 * and the background, while a payload bind rewrites only the parts its ChatLabelItem.Payload flags
 * as changed. The holder reaches the label view through view binding, and payloads of any other
 * type leave the row as it is.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemChatLabelBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.ChatLabelItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.setTextAndVisibility

class ChatLabelDelegate : GenericDelegate<ChatLabelItem, ChatLabelDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent, R.layout.item_chat_label)
    }

    override fun bind(item: ChatLabelItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.setLabel(item.label)
        holder.setBackground(item.backgroundRes)
    }

    /**
     * This is a partial rebind. When both flags are set it does the same work as the full bind.
     */
    override fun bind(item: ChatLabelItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is ChatLabelItem.Payload) {
            with(payload) {
                if (labelChanged) holder.setLabel(item.label)
                if (backgroundChanged) holder.setBackground(item.backgroundRes)
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
        val binding = ItemChatLabelBinding.bind(itemView)

        fun setLabel(text: Text) {
            binding.labelView.setTextAndVisibility(text)
        }

        /**
         * A null resource clears the background, so a reused holder never keeps the drawable of
         * the row it showed before.
         */
        fun setBackground(@DrawableRes res: Int?) {
            if (res != null) {
                binding.labelView.setBackgroundResource(res)
            } else {
                binding.labelView.background = null
            }
        }
    }
}
