/*
 * View holder that inflates a layout into the parent without attaching it, or wraps an existing
 * view, and keeps the last bound item.
 */
package com.solvodex.client.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder : RecyclerView.ViewHolder {

    constructor(parent: ViewGroup, layoutId: Int) : super(
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    )

    constructor(view: View) : super(view)

    var lastItem: Item? = null

}
