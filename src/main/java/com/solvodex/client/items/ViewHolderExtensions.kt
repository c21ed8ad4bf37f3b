package com.solvodex.client.items

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.items(): List<Item>? =
        (itemView.parent as? RecyclerView)?.adapter
                ?.let { it as? AbsDelegatesAdapter }?.items

inline fun <reified T : Item> RecyclerView.ViewHolder.withAdapterPosition(block: (T, Int) -> Unit) {
    val position = adapterPosition
    if (position == RecyclerView.NO_POSITION) return

    val items = (itemView.parent as? RecyclerView)?.adapter
            ?.let { it as? AbsDelegatesAdapter }?.items ?: return
    // Position can lag behind a newer item list, so out-of-range positions are skipped.
    if (position < 0 || position >= items.size) return

    // Unchecked cast: a mismatched item type throws ClassCastException here.
    block(items[position] as T, position)
}

/**
 * The item this holder shows now, when it is a T; null while the holder has no position.
 */
inline fun <reified T : Item> RecyclerView.ViewHolder.getItem(): T? {
    val position = adapterPosition
    if (position == RecyclerView.NO_POSITION) return null
    return items()?.getOrNull(position) as? T
}
