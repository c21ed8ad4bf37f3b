/*
 * Consumer that pushes each UI state's items into the presentation model's itemsState through
 * accept.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

internal class ItemsUpdate(
    private val pm: CheckInScreenPm
) : (CheckInScreenContract.UiState) -> Unit {

    override fun invoke(state: CheckInScreenContract.UiState) {
        pm.accept(pm.itemsState, state.items)
    }
}
