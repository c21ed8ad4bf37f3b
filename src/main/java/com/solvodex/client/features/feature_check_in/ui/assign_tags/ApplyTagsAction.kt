/*
 * Handles the apply action of the tag-assignment screen: it picks the category list for the
 * current check-in mode, finds required categories with no selected tag, and either flags them and
 * shows a warning dialog or shows a confirmation dialog of the changes. It reads and writes the
 * screen state held by pm and uses pm's mapper and dialog control. A result chosen in the
 * confirmation dialog goes back to pm.onParcel.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatusSelection
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.Parcel
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ParcelItem

internal class ApplyTagsAction(
    private val checkInMode: CheckInMode,
    private val activeState: CheckInCompositeState.Active,
    private val pm: AssignTagsScreenPm,
) : () -> Unit {

    override fun invoke() {
        val categories = when (checkInMode) {
            is CheckInMode.CheckIn -> activeState.checkInCategories
            is CheckInMode.Boarding -> activeState.boardingCategories
        }

        // A required category counts as unselected when no key in categoryToSelectedTag equals its
        // category id; the stored value is not checked. Example: required ids 1 and 2 with map
        // keys {1} leave only category 2.
        val notSelectedCheckInCategories = categories
            .filter { it.isRequired() }
            .filter { requiredCategory ->
                pm.domainState.value.categoryToSelectedTag
                    .none { it.key == requiredCategory.category.id }
            }

        // A null status counts as selected, like CheckedIn; NotCheckedIn, None and NoShow turn off
        // the required-category warning.
        val statusIsSelected = when (pm.domainState.value.checkInStatusSelection) {
            is CheckInStatusSelection.NotCheckedIn,
            is CheckInStatusSelection.None,
            is CheckInStatusSelection.NoShow -> {
                false
            }

            is CheckInStatusSelection.CheckedIn,
            null -> true
        }

        val needToUnBoard = pm.domainState.value.needToUnBoard()

        // The warning appears only when required categories are missing, the status counts as
        // selected and no un-boarding is needed. In every other case the confirmation dialog
        // opens, even with categories still missing.
        if (notSelectedCheckInCategories.isNotEmpty() && statusIsSelected && !needToUnBoard) {
            val required = notSelectedCheckInCategories.map { it.category.id }.toSet()
            // Stores the missing ids in the screen state before the dialog opens.
            pm.update(pm.domainState) { copy(requiredNotSelectedCategories = required) }

            val content = pm.stateMapper.mapRequiredCategoriesNotSelected(notSelectedCheckInCategories)
            pm.dialogControl.show(content)
        } else {
            val content = pm.stateMapper.mapApplyTagsDialog(
                pm.domainState.value.checkInMode,
                activeState,
                pm.domainState.value.initialCategoryToSelectedTag,
                pm.domainState.value.categoryToSelectedTag,
                pm.domainState.value.usersIds,
                pm.domainState.value.categories,
                pm.domainState.value.initialCheckInStatusSelection,
                pm.domainState.value.checkInStatusSelection,
                needToUnBoard,
            )

            // Showing the dialog and awaiting its result run inside pm.untilPauseSingle under the
            // key confirm_changes.
            pm.untilPauseSingle("confirm_changes") {
                // The result is used if it is a Parcel, or an ItemClicked whose item is a
                // ParcelItem holding a Parcel. Either way it goes to pm.onParcel; null or any
                // other result is ignored.
                pm.dialogControl.showForResult(content)?.parcel
                    .let { parcel ->
                        if (parcel is Parcel) {
                            pm.onParcel(parcel)
                        } else if (parcel is ItemClicked) {
                            (parcel.item as? ParcelItem)?.parcel
                                .let { if (it is Parcel) pm.onParcel(it) }
                        }
                    }
            }
        }
    }
}
