/*
 * Renders a trip header row with a title, subtitle and description. A full bind writes all three
 * texts. A payload bind rewrites only the fields its Payload flags as changed and leaves the rest
 * of the recycled view as it is. The holder binds its layout once and sets up link handling on the
 * description when it is created, so each bind reuses that setup.
 */
package com.solvodex.client.ui.common.delegates

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemMyTripHeaderBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.MyTripHeaderItem
import com.solvodex.client.uikit.setTextAndVisibility

class MyTripHeaderDelegate : GenericDelegate<MyTripHeaderItem, MyTripHeaderDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent, R.layout.item_my_trip_header)
    }

    override fun bind(item: MyTripHeaderItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        holder.binding.apply {
            titleView.setTextAndVisibility(item.title)
            subTitleView.setTextAndVisibility(item.subTitle)
            descriptionView.setTextAndVisibility(item.description)
        }
    }

    /**
     * After the superclass call, payloads of any other type are ignored and the views keep their
     * current content.
     */
    override fun bind(item: MyTripHeaderItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        if (payload is MyTripHeaderItem.Payload) {
            holder.binding.apply {
                if (payload.titleChanged) {
                    titleView.setTextAndVisibility(item.title)
                }
                if (payload.subTitleChanged) {
                    subTitleView.setTextAndVisibility(item.subTitle)
                }
                if (payload.descriptionChanged) {
                    descriptionView.setTextAndVisibility(item.description)
                }
            }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
        val binding: ItemMyTripHeaderBinding = ItemMyTripHeaderBinding.bind(itemView)

        /**
         * LinkMovementMethod makes link spans in the description respond to taps; it is set once
         * per holder, not on every bind.
         */
        init {
            binding.descriptionView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
