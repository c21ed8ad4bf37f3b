/*
 * Lets a view holder expose a recycle step that takes no arguments.
 */
package com.solvodex.client.items

interface RecyclableViewHolder {
    fun recycle()
}
