/*
 * Returns the kmlFiles list held in the UI state, as-is, for use as a mapping step.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.UiState

internal object KmlFilesOfUi : (UiState) -> List<String> {
    override fun invoke(uiState: UiState) = uiState.kmlFiles
}
