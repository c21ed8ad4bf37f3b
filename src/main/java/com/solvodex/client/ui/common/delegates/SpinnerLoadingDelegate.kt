/*
 * Supplies the list row for a loading spinner: the delegate inflates item_spinner_loading into a
 * holder that has no binding logic, so the row shows only what the layout itself draws.
 */
package com.solvodex.client.ui.common.delegates

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvodex.client.R
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.SpinnerLoadingItem

class SpinnerLoadingDelegate :
        GenericDelegate<SpinnerLoadingItem, SpinnerLoadingDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent, R.layout.item_spinner_loading)

    class ViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder(parent, layoutId)

}
