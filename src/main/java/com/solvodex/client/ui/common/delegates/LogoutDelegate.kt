/*
 * Renders a LogoutItem as a single button row. Clicking the button sends an ItemClicked event for
 * the item bound at that moment, or nothing if findItem yields null. Text is the only bound
 * property. The plain bind always sets it, and the payload bind sets it again only when
 * textChanged is flagged.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemLogoutBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.ui.common.items.LogoutItem
import com.solvodex.client.uikit.setTextAndVisibility

class LogoutDelegate : GenericDelegate<LogoutItem, LogoutDelegate.ViewHolder>() {

    class ViewHolder(
        parent: ViewGroup, @LayoutRes layoutId: Int
    ) : BaseViewHolder(parent, layoutId) {

        val binding = ItemLogoutBinding.bind(itemView)

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent, R.layout.item_logout).apply {
            // The listener is attached once per holder and resolves the item at click time, so it
            // stays correct after the holder is rebound.
            binding.buttonView.setOnClickListener {
                findItem<LogoutItem>()?.let { sendEvent(ItemClicked(it)) }
            }
        }
    }

    override fun bind(item: LogoutItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.binding.apply {
            buttonView.setTextAndVisibility(item.text)
        }
    }

    override fun bind(item: LogoutItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        // Payloads of any other type leave the button text as it is.
        if (payload is LogoutItem.Payload) {
            holder.binding.apply {
                if (payload.textChanged) {
                    buttonView.setTextAndVisibility(item.text)
                }
            }
        }
    }

}
