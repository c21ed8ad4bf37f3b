/*
 * Marks a tooltip as shown once it has been displayed. It makes the same state updates as the
 * click handler, but never triggers the location action.
 */
package com.solvodex.client.ui.my_trips_details.details

internal class TooltipShownListener(
    private val pm: TourDetailsScreenPm,
): (String) -> Unit {
    override fun invoke(tooltipId: String) {
        // Unknown ids fall through with no effect, since the when has no else branch.
        when (tooltipId) {
            "location_tooltip" -> {
                pm.update(pm.domainState) { state ->
                    state.copy(
                        locationTooltipShown = true,
                    )
                }
                pm.permissionsRepository.locationTooltipShown = true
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
