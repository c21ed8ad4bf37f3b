/*
 * Pushes the items of each UI state it receives into the presenter model's items state through
 * accept.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

private class ItemsUpdater(private val pm: AssignTagsScreenPm): (AssignTagsScreenContract.UiState) -> Unit {

    override fun invoke(p1: AssignTagsScreenContract.UiState) {
        pm.accept(pm.itemsState, p1.items)
    }
}
