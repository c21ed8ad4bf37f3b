/*
 * Defines the data contract of a check-in screen: the domain state, the UI state built from it,
 * the event and navigation values, the mapper interface and the screen input. DomainState keeps
 * each selection mode and category choice per CheckInMode, and its computed getters read only the
 * entry for the current mode. A StateMapper turns DomainState into UiState and builds separate
 * dialog models for a missing connection, tag categories, user errors and unselected required
 * categories. Parcel is a closed set of cases, and each case wraps only the data it needs.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import android.os.Parcelable
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagCategory
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.DropdownItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.switcher.SwitcherModel
import com.solvodex.client.uikit.toolbar.MenuItem
import kotlinx.parcelize.Parcelize

interface CheckInScreenContract {

    /**
     * Selections, categories and required sets are stored per mode, so changing checkInMode keeps
     * the other modes' entries intact. The getters below fall back to defaults when the current
     * mode has no entry.
     */
    data class DomainState(
        val checkInMode: CheckInMode,
        val selectionMode: Map<CheckInMode, SelectionMode>,
        val checkInState: Data<CheckInCompositeState>,
        val modeCategories: Map<CheckInMode, Map<Long, CategorySelection>>,
        val requiredNotSelectedCategories: Map<CheckInMode, Set<Long>>,
        val searchState: SearchDomainState = SearchDomainState.EMPTY,
        val connectionAvailable: Boolean?
    ) : State.Domain {

        /**
         * A mode that has no stored entry acts as Single. For example, an empty selectionMode map
         * always yields Single.
         */
        val currentSelectionMode: SelectionMode
            get() = selectionMode.getOrElse(checkInMode) { SelectionMode.Single }

        /**
         * This returns an empty map instead of null when the current mode has no categories
         * stored, so callers can iterate it without checks.
         */
        val categoryToSelectedTag: Map<Long, CategorySelection>
            get() = modeCategories.getOrElse(checkInMode) { mapOf() }

        /**
         * This is null both when content is absent and when it is another CheckInCompositeState
         * case.
         */
        val activeState: CheckInCompositeState.Active?
            get() = checkInState.content as? CheckInCompositeState.Active
    }

    data class UiState(
        val title: Text,
        val menu: List<MenuItem>,
        val switcherModel: SwitcherModel?,
        val items: List<Item>,
        val bottomBar: BottomBar?
    ) : State.Ui {

        /**
         * A non-null bottom bar is either a pair of labelled buttons or a list of dropdown items.
         * Only the right button has an enabled flag.
         */
        sealed interface BottomBar {
            data class Buttons(
                val left: Text,
                val right: Text,
                val rightEnabled: Boolean
            ) : BottomBar

            @JvmInline
            value class Items(val value: List<DropdownItem>) : BottomBar
        }
    }

    sealed interface Parcel {

        data object Search : Parcel

        data object QrCodeScanner : Parcel

        @JvmInline
        value class Board(val user: CheckInUser) : Parcel

        @JvmInline
        value class UserProfile(val user: CheckInUser) : Parcel

        data object AssignTagsAction : Parcel

        @JvmInline
        value class UserError(val user: CheckInUser) : Parcel

        @JvmInline
        value class AssignTags(val usersIds: Set<Long>) : Parcel

        @JvmInline
        value class SelectUsers(val usersIds: Set<Long>) : Parcel

        @JvmInline
        value class ChangeCheckInMode(val mode: CheckInMode) : Parcel

        @JvmInline
        value class RemoveUsersFromSelection(val usersIds: Set<Long>) : Parcel

        @JvmInline
        value class SelectSingleUser(val id: Long) : Parcel

        @JvmInline
        value class ChangeSelectionMode(val mode: SelectionMode) : Parcel

        @JvmInline
        value class TagPicker(val categoryId: Long) : Parcel

        @Parcelize
        @JvmInline
        value class TagSelected(val categorySelection: CategorySelection) : Parcel, Parcelable

        @JvmInline
        value class CheckIn(val user: CheckInUser) : Parcel

        @JvmInline
        value class NoShow(val user: CheckInUser) : Parcel

    }

    sealed interface SelectionMode {

        /**
         * The default empty set means entering multiple mode starts with no users selected.
         * Equality compares the set contents.
         */
        @JvmInline
        value class Multiple(val selectedUsers: Set<Long> = setOf<Long>()) : SelectionMode

        data object Single : SelectionMode
    }

    /**
     * Besides mapping the whole screen state, each function here builds one standalone dialog
     * model from its argument.
     */
    interface StateMapper : ScreenStateMapper<DomainState, UiState> {

        fun mapNoConnection(): Dialog.Model

        fun mapCategoryTags(category: CheckInTagCategory): Dialog.Model

        fun mapUserError(user: CheckInUser): Dialog.Model

        fun mapRequiredCategoriesNotSelected(
            categories: List<CheckInTagCategory>
        ): Dialog.Model
    }

    /**
     * The input is parcelized so the tourId can be passed as an Android Parcelable.
     */
    @Parcelize
    data class InputData(val tourId: Long) : IOData.Input
}
