/*
 * Casts a tab event to TabEvent.Selected; any other subtype throws ClassCastException.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.uikit.TabEvent

internal object AsSelectedEvent : (TabEvent) -> TabEvent.Selected {

    override fun invoke(p1: TabEvent): TabEvent.Selected {
        return p1 as TabEvent.Selected
    }

}
