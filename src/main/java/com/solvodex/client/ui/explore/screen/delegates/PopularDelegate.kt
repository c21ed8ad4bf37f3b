/*
 * Renders PopularItem rows in a RecyclerView, creating the item_popular view binding once per
 * holder. A full bind fills both the image and text views. A payload bind uses the Payload from
 * PopularItem.getChangePayload to refresh only the fields flagged as changed.
 */
package com.solvodex.client.ui.explore.screen.delegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemPopularBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.explore.screen.items.PopularItem
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility

class PopularDelegate : GenericDelegate<PopularItem, PopularDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = ViewHolder(parent, R.layout.item_popular)
        // Click wiring is attached once per holder at creation rather than on every bind.
        setItemViewClickListener(holder)
        return holder
    }

    override fun bind(item: PopularItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        with(holder.binding) {
            imageView.setImageAndVisibility(item.image)
            textView.setTextAndVisibility(item.text)
        }
    }

    override fun bind(item: PopularItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        // Payloads of any other type stop here after the base handling. For example,
        // Payload(imageChanged = true, textChanged = false) reloads only the image and leaves the
        // text view untouched.
        if (payload !is PopularItem.Payload) return
        with(holder.binding) {
            if (payload.imageChanged) {
                imageView.setImageAndVisibility(item.image)
            }
            if (payload.textChanged) {
                textView.setTextAndVisibility(item.text)
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
        BaseViewHolder(parent, layoutId) {

        val binding: ItemPopularBinding = ItemPopularBinding.bind(itemView)
    }
}
