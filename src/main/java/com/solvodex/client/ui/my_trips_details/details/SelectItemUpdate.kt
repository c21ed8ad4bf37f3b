/*
 * Selects an item by storing its uniqueProperty as selectedItemId and sets shouldAnimate; any
 * selected tour participant is left unchanged.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.items.Item

internal class SelectItemUpdate : Update<DomainState> {

    private val item: Item

    constructor(item: Item) {
        this.item = item
    }

    override fun invoke(state: DomainState): DomainState {
        return state.copy(
            selectedItemId = item.uniqueProperty,
            shouldAnimate = true,
        )
    }
}
