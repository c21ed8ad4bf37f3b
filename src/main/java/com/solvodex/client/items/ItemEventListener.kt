/*
 * Callback that receives events sent from list items.
 */
package com.solvodex.client.items

fun interface ItemEventListener {
    fun onItemEvent(event: ItemEvent)
}
