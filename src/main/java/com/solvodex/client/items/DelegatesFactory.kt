package com.solvodex.client.items

/**
 * Gives the delegate that shows an item, or null when the list does not show that item.
 */
fun interface DelegatesFactory {
    /**
     * AndroidDelegatesManager calls this once per reusableId.
     */
    fun create(item: Item): ItemDelegate?
}
