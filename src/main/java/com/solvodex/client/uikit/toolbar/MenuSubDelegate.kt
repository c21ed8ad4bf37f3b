/*
 * Binds MenuSubItem rows for a RecyclerView list. A holder is inflated from item_menu_sub with the
 * click listener attached. A full bind writes the title and description. A payload bind rewrites
 * only the fields that a MenuSubItem.Payload flags as changed.
 */
package com.solvodex.client.uikit.toolbar

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.databinding.ItemMenuSubBinding
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.uikit.setTextAndVisibility

class MenuSubDelegate : GenericDelegate<MenuSubItem, MenuSubDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent, R.layout.item_menu_sub).apply {
            setItemViewClickListener(this)
        }

    override fun bind(item: MenuSubItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
        with(holder.binding) {
            textView.text = item.text
            descriptionView.setTextAndVisibility(item.description)
        }
    }

    /**
     * Any payload that is not a MenuSubItem.Payload leaves the views as super.bind left them. For
     * example, Payload(textChanged = true, descriptionChanged = false) rewrites only textView.
     */
    override fun bind(item: MenuSubItem, position: Int, holder: ViewHolder, payload: Any) {
        super.bind(item, position, holder, payload)
        with(holder.binding) {
            (payload as? MenuSubItem.Payload)
                ?.apply {
                    if (textChanged) textView.text = item.text
                    if (descriptionChanged) descriptionView.setTextAndVisibility(item.description)
                }
        }
    }

    class ViewHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseViewHolder(parent, resId) {
        /**
         * The binding is built once per holder from itemView, so every later bind reuses the same
         * view references.
         */
        val binding = ItemMenuSubBinding.bind(itemView)
    }

}
