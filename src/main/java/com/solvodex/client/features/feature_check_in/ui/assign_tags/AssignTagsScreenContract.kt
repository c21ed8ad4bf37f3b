/*
 * Declares the contract types for a screen that sets tag selections per category and a check-in
 * status for a set of user ids within one tour. InputData seeds a DomainState, which keeps both
 * the initial and the current selections. A StateMapper turns that state into a UiState and builds
 * the dialogs for picking tags or statuses, missing required categories, un-boarding, lost
 * connection and confirming changes. Parcel values carry the screen's events, and Output reports
 * that changes were applied.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import android.os.Parcelable
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatusSelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagCategory
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel
import com.solvodex.client.uikit.toolbar.MenuItem
import kotlinx.parcelize.Parcelize

interface AssignTagsScreenContract {

    @Parcelize
    data class InputData(
        val tourId: Long,
        val checkInMode: CheckInMode,
        val usersIds: Set<Long>,
        val categories: Set<Long>,
        val categoryToSelectedTag: Map<Long, CategorySelection>,
        val checkInStatusSelection: CheckInStatusSelection?
    ) : IOData.Input

    interface StateMapper : ScreenStateMapper<DomainState, UiState> {

        fun mapCategoryTags(category: CheckInTagCategory): Dialog.Model

        fun mapCheckInStatuses(): Dialog.Model

        fun mapRequiredCategoriesNotSelected(categories: List<CheckInTagCategory>): Dialog.Model

        fun mapUnBoardDialog(count: Int): Dialog.Model

        fun mapNoConnection(): Dialog.Model

        fun mapApplyTagsDialog(
            checkInMode: CheckInMode,
            state: CheckInCompositeState.Active,
            initialCategoryToSelectedTag: Map<Long, CategorySelection>,
            categoryToSelectedTag: Map<Long, CategorySelection>,
            usersIds: Set<Long>,
            categories: Set<Long>,
            initialCheckInStatusSelection: CheckInStatusSelection?,
            checkInStatusSelection: CheckInStatusSelection?,
            needToUnBoard: Boolean
        ): Dialog.Model
    }

    /**
     * Each selection is kept twice, as initial and current values, so mapApplyTagsDialog can
     * receive both and compare them. connectionAvailable is nullable, so it has three values
     * rather than two.
     */
    data class DomainState(
        val checkInMode: CheckInMode,
        val checkInState: Data<CheckInCompositeState>,
        val initialCategoryToSelectedTag: Map<Long, CategorySelection>,
        val categoryToSelectedTag: Map<Long, CategorySelection>,
        val usersIds: Set<Long>,
        val categories: Set<Long>,
        val initialCheckInStatusSelection: CheckInStatusSelection?,
        val checkInStatusSelection: CheckInStatusSelection?,
        val requiredNotSelectedCategories: Set<Long>,
        val connectionAvailable: Boolean?,
    ) : State.Domain {
        /**
         * Null while checkInState has no content, or when its content is some
         * CheckInCompositeState other than Active.
         */
        val activeState: CheckInCompositeState.Active?
            get() = checkInState.content as? CheckInCompositeState.Active

        /**
         * Only CheckIn mode can need un-boarding, and only when the status is NoShow, NotCheckedIn
         * or None. For example, CheckIn with NotCheckedIn gives true, CheckIn with CheckedIn or
         * null gives false, and Boarding gives false whatever the status. Both when expressions
         * have no else branch, so a new mode or status will not compile until it is placed here.
         */
        fun needToUnBoard(): Boolean = when (checkInMode) {
            is CheckInMode.CheckIn -> when (checkInStatusSelection) {
                is CheckInStatusSelection.NoShow,
                is CheckInStatusSelection.NotCheckedIn,
                is CheckInStatusSelection.None -> true

                is CheckInStatusSelection.CheckedIn,
                null -> false
            }

            is CheckInMode.Boarding -> false
        }
    }

    data class UiState(
        val image: Image?,
        val title: Text,
        val subTitle: Text,
        val menu: List<MenuItem>,
        val items: List<Item>,
        val secondaryButton: ButtonModel?,
        val saveButton: ButtonModel,
    ) : State.Ui

    /**
     * Several events come in pairs, such as UnBoard with UnBoardConfirmed and Apply with
     * ApplyConfirmed, which keep a request apart from its confirmation.
     */
    sealed interface Parcel {
        data object Apply : Parcel

        data object ApplyConfirmed : Parcel

        /**
         * TagSelected is the only Parcel that is also Parcelable, so its CategorySelection must
         * itself be something parcelize can write.
         */
        @Parcelize
        @JvmInline
        value class TagSelected(val categorySelection: CategorySelection) : Parcel, Parcelable

        @JvmInline
        value class CheckInStatusSelected(val selection: CheckInStatusSelection) : Parcel

        @JvmInline
        value class TagPicker(val categoryId: Long) : Parcel

        data object UnBoard : Parcel

        data object UnBoardConfirmed : Parcel

        data object CheckInStatusPicker : Parcel
    }

    sealed interface Output {
        data object ChangesApplied : Output
    }
}
