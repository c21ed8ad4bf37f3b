/*
 * Predicate that is true only for TabEvent.Selected, so it can guard the cast done by
 * AsSelectedEvent.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.uikit.TabEvent

internal object IsTabSelectedEvent : (TabEvent) -> Boolean {

    override fun invoke(p1: TabEvent): Boolean {
        return p1 is TabEvent.Selected
    }

}
