/*
 * When a tab is selected, stores its position as the current day index, clears any selected item,
 * then tells the screen to scroll to the top.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.uikit.TabEvent

internal class TabSelectedListener(
    private val pm: TourDetailsScreenPm,
): (TabEvent.Selected) -> Unit {
    override fun invoke(selected: TabEvent.Selected) {
        pm.update(pm.domainState) { state ->
            state.copy(
                currentDayIndex = selected.position,
                selectedItemId = null,
            )
        }

        pm.accept(pm.scrollToTopCommand, Unit)
    }
}
