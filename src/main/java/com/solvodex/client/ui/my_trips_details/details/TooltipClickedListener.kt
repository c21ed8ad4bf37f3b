/*
 * Handles a tap on one of two tooltips, chosen by string id. It marks the tooltip as shown in the
 * screen state and through the presentation model. For the location tooltip, it also runs the same
 * action as tapping location.
 */
package com.solvodex.client.ui.my_trips_details.details

internal class TooltipClickedListener(
    private val pm: TourDetailsScreenPm,
): (String) -> Unit {
    override fun invoke(tooltipId: String) {
        // The when has no else branch, so any other id is ignored.
        when (tooltipId) {
            "location_tooltip" -> {
                pm.update(pm.domainState) { state ->
                    state.copy(
                        locationTooltipShown = true,
                    )
                }
                pm.permissionsRepository.locationTooltipShown = true

                pm.handleLocationClicked()
            }
            "documents_tooltip" -> {
                pm.update(pm.domainState) { state ->
                    state.copy(
                        documentsTooltipShown = true,
                    )
                }
                pm.setDocumentsTooltipShown()
            }
        }
    }
}
