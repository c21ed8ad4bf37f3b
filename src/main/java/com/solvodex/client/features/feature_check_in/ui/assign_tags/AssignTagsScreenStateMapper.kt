/*
 * Turns the assign-tags domain state into a screen state and dialog models for one or more
 * selected users. mapState chooses a layout: loaded content comes first, then loading, then an
 * error fallback. Loaded content is split by its composite state, and only the Active state
 * produces dropdown rows and live buttons. Each row and dialog button carries an
 * AssignTagsScreenContract.Parcel, so a user's choice flows back as that parcel. Comparing initial
 * and current selections drives both the save button's enabled flag and the summary in the apply
 * dialog, while CheckInCommonMapper builds the shared dialogs and user images.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatusSelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagCategory
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.features.feature_check_in.ui.mapper.CheckInCommonMapper
import com.solvodex.client.ui.common.items.DropdownItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel
import com.solvodex.client.uikit.dropdown.DropdownModel

/**
 * Has no state of its own apart from the shared CheckInCommonMapper, so calls to it can be made in
 * any order.
 */
class AssignTagsScreenStateMapper constructor(
    private val commonMapper: CheckInCommonMapper,
) : AssignTagsScreenContract.StateMapper {

    /**
     * Content is checked before the loading and error flags, so content that is already present
     * keeps rendering during a reload or after a failure. When there is no content and no loading
     * flag, both remaining branches produce the same error layout, whether or not an error is set.
     */
    override fun mapState(domain: AssignTagsScreenContract.DomainState): AssignTagsScreenContract.UiState {
        val content = domain.checkInState.content
        return when {
            content != null -> {
                mapContent(
                    domain.checkInMode,
                    content,
                    domain.initialCategoryToSelectedTag,
                    domain.categoryToSelectedTag,
                    domain.usersIds,
                    domain.categories,
                    domain.initialCheckInStatusSelection,
                    domain.checkInStatusSelection,
                    domain.requiredNotSelectedCategories
                )
            }
            domain.checkInState.loading -> mapLoading(domain.usersIds, domain.checkInMode)
            domain.checkInState.error != null -> mapError(domain.usersIds, domain.checkInMode)
            else -> mapError(domain.usersIds, domain.checkInMode)
        }
    }

    override fun mapCategoryTags(category: CheckInTagCategory): Dialog.Model {
        // The common mapper builds the tag list, and this lambda wraps the picked tag in
        // TagSelected. requireNotNull throws IllegalArgumentException if the callback is handed
        // null.
        return commonMapper.mapCategoryTags(category) { AssignTagsScreenContract.Parcel.TagSelected(requireNotNull(it)) }
    }

    /**
     * Builds a fixed three-row picker in the order no-show, checked in, not checked in. Each row's
     * parcel carries the matching CheckInStatusSelection, so tapping a row sends that value back
     * to the screen.
     */
    override fun mapCheckInStatuses(): Dialog.Model {
        val items = mutableListOf<RowItem>()
        items.add(
            RowItem(
                id = "no_show",
                text = Text.Res(R.string.check_in_status_no_show),
                showDivider = false,
                parcel = AssignTagsScreenContract.Parcel.CheckInStatusSelected(
                    CheckInStatusSelection.NoShow
                )
            )
        )
        items.add(
            RowItem(
                id = "checked_in",
                text = Text.Res(R.string.check_in_status_checked_in),
                showDivider = false,
                parcel = AssignTagsScreenContract.Parcel.CheckInStatusSelected(
                    CheckInStatusSelection.CheckedIn
                )
            )
        )
        items.add(
            RowItem(
                id = "not_checked_in",
                text = Text.Res(R.string.check_in_status_not_checked_in),
                showDivider = false,
                parcel = AssignTagsScreenContract.Parcel.CheckInStatusSelected(
                    CheckInStatusSelection.NotCheckedIn
                )
            )
        )
        // The first argument is null, so this items dialog is built without a title.
        return Dialog.Model.Items(null, items = items)
    }

    /**
     * Collects only the fields that differ from their initial values as title-to-value text pairs.
     * The common mapper then renders them alongside the user count.
     */
    override fun mapApplyTagsDialog(
        checkInMode: CheckInMode,
        state: CheckInCompositeState.Active,
        initialCategoryToSelectedTag: Map<Long, CategorySelection>,
        categoryToSelectedTag: Map<Long, CategorySelection>,
        usersIds: Set<Long>,
        categories: Set<Long>,
        initialCheckInStatusSelection: CheckInStatusSelection?,
        checkInStatusSelection: CheckInStatusSelection?,
        needToUnBoard: Boolean
    ): Dialog.Model {
        // The count is the number of selected users, not the number of changes. Three users with
        // one changed category gives count 3.
        val totalUsersToTag = usersIds.size
        val descriptions: MutableMap<Text, Text> = mutableMapOf()

        when (checkInMode) {
            is CheckInMode.CheckIn -> {
                // A status line is added only in CheckIn mode and only when the selection changed.
                // If the new selection is null, status stays null and no line is added.
                if (initialCheckInStatusSelection != checkInStatusSelection) {
                    val status = when (checkInStatusSelection) {
                        is CheckInStatusSelection.CheckedIn -> Text.Res(R.string.check_in_status_checked_in)
                        is CheckInStatusSelection.NotCheckedIn -> Text.Res(R.string.check_in_status_not_checked_in)
                        is CheckInStatusSelection.NoShow -> Text.Res(R.string.check_in_status_no_show)
                        else -> null
                    }
                    if (status != null) {
                        descriptions[Text.Res(R.string.check_in_label_check_in_status)] = status
                    }
                }
            }
            else -> {}
        }

        // The un-board line appears only when the caller requests un-boarding and at least one
        // selected user is boarded. If no selected user is boarded, nothing is shown, because
        // there would be nothing to undo.
        if (checkInMode is CheckInMode.CheckIn && needToUnBoard) {
            val allUsers = state.getAllUsers(usersIds)
            val atLeastOneBoarded = allUsers.any { user ->
                state.isBoarded(user)
            }
            if (atLeastOneBoarded) {
                descriptions[Text.Res(R.string.check_in_label_boarding_status)] =
                    Text.Res(R.string.check_in_label_un_boarded)
            }
        }

        for (categoryId in categories) {
            // Category ids that the state cannot resolve are skipped silently.
            val category = state.getCategory(categoryId) ?: continue
            val initialSelection = initialCategoryToSelectedTag[category.category.id]
            val selection = categoryToSelectedTag[category.category.id]

            // A category whose selection changed to a null entry hits the else continue and is
            // left out of the summary. For example, Tag(A) changed to None gives "category name →
            // none label", while Tag(A) changed to null gives no line.
            if (initialSelection != selection) {
                val (title, description) = when (selection) {
                    is CategorySelection.None -> Text.Raw(category.category.name) to
                            Text.Res(R.string.check_in_label_none)

                    is CategorySelection.Tag -> Text.Raw(category.category.name) to
                            Text.Raw(selection.tag.name)

                    else -> continue
                }
                // Entries are keyed by title text, so a later entry with an equal title replaces
                // the earlier one.
                descriptions[title] = description
            }
        }

        return commonMapper.mapApplyTagsDialog(
            count = totalUsersToTag,
            changes = descriptions,
            positiveButtonParcel = AssignTagsScreenContract.Parcel.ApplyConfirmed
        )
    }

    override fun mapRequiredCategoriesNotSelected(categories: List<CheckInTagCategory>): Dialog.Model {
        return commonMapper.mapRequiredCategoriesNotSelected(categories)
    }

    /**
     * The count both picks the plural form and is inserted as bold raw text, so 2 chooses the
     * "other" form with a bold "2". Only the positive button carries a parcel (UnBoardConfirmed).
     */
    override fun mapUnBoardDialog(count: Int): Dialog.Model {
        return Dialog.Model.Simple(
            title = Text.Res(R.string.check_in_un_board_confirmation_dialog_title),
            message = Text.Plural(
                R.plurals.check_in_un_board_confirmation_dialog_message,
                count,
                args = listOf(Text.Raw(count.toString(), style = Text.Style.Typeface.Bold))
            ),
            positiveButton = Dialog.Button(
                text = Text.Res(R.string.check_in_un_board_confirmation_dialog_un_board),
                parcel = AssignTagsScreenContract.Parcel.UnBoardConfirmed
            ),
            negativeButton = Dialog.Button(
                text = Text.Res(R.string.check_in_un_board_confirmation_dialog_cancel)
            )
        )
    }

    override fun mapNoConnection(): Dialog.Model {
        return commonMapper.mapNoConnection()
    }

    /**
     * Both Closed and Updating fall back to the closed layout, so editing is blocked while an
     * update is in flight as well as after check-in closes.
     */
    private fun mapContent(
        checkInMode: CheckInMode,
        state: CheckInCompositeState,
        initialCategoryToSelectedTag: Map<Long, CategorySelection>,
        categoryToSelectedTag: Map<Long, CategorySelection>,
        usersIds: Set<Long>,
        categories: Set<Long>,
        initialCheckInStatusSelection: CheckInStatusSelection?,
        checkInStatusSelection: CheckInStatusSelection?,
        requiredNotSelectedCategories: Set<Long>
    ): AssignTagsScreenContract.UiState {
        return when (state) {
            is CheckInCompositeState.Closed -> mapClosedState(usersIds, checkInMode)
            is CheckInCompositeState.Updating -> mapClosedState(usersIds, checkInMode)
            is CheckInCompositeState.Active -> mapActiveState(
                checkInMode,
                state,
                initialCategoryToSelectedTag,
                categoryToSelectedTag,
                usersIds,
                categories,
                initialCheckInStatusSelection,
                checkInStatusSelection,
                requiredNotSelectedCategories
            )
        }
    }

    /**
     * Only this path reads real users and categories. It builds the header from the users, then
     * the optional status dropdown, then one dropdown per category, then buttons that depend on
     * the mode.
     */
    private fun mapActiveState(
        checkInMode: CheckInMode,
        state: CheckInCompositeState.Active,
        initialCategoryToSelectedTag: Map<Long, CategorySelection>,
        categoryToSelectedTag: Map<Long, CategorySelection>,
        usersIds: Set<Long>,
        categories: Set<Long>,
        initialCheckInStatusSelection: CheckInStatusSelection?,
        checkInStatusSelection: CheckInStatusSelection?,
        requiredNotSelectedCategories: Set<Long>
    ): AssignTagsScreenContract.UiState {
        return AssignTagsScreenContract.UiState(
            image = mapImage(usersIds, state.users),
            title = mapTitle(usersIds, state.users),
            subTitle = mapSubTitle(checkInMode),
            menu = emptyList(),
            items = run {
                val items = mutableListOf<DropdownItem>()
                when (checkInMode) {
                    is CheckInMode.CheckIn -> {
                        // allUsers is resolved from the selected ids through the Active state.
                        val allUsers = state.getAllUsers(usersIds)
                        // The two conditions are checked across the whole selection, not per user.
                        // One remote user who is not checked in plus a different, non-remote user
                        // who is checked in still hides the status dropdown.
                        val atLeastOneRemote = allUsers.any { user -> user.isRemoteCheckInEnabled }
                        val atLeastOneCheckedIn = allUsers.any { user -> user.status == CheckInStatus.CHECKED_IN }

                        // The status picker is hidden when remote check-in is enabled and someone is already checked in
                        if (!atLeastOneRemote || !atLeastOneCheckedIn) {
                            // The hint uses the required-marker string, so the status field is
                            // always shown as required.
                            items.add(
                                DropdownItem(
                                    id = "check_in_status",
                                    model = DropdownModel(
                                        hint = DropdownModel.Hint.Outer(
                                            text = Text.Res(
                                                R.string.check_in_required_category_marker,
                                                args = listOf(
                                                    Text.Res(R.string.check_in_hint_check_in)
                                                )
                                            )
                                        ),
                                        value = requireNotNull(checkInStatusSelection).let {
                                            // requireNotNull throws whenever this dropdown is
                                            // shown with a null status selection, so the caller
                                            // must set one in CheckIn mode. Any selection type not
                                            // listed falls back to showing "not checked in".
                                            when (it) {
                                                is CheckInStatusSelection.CheckedIn ->
                                                    Text.Res(R.string.check_in_status_checked_in)

                                                is CheckInStatusSelection.NotCheckedIn ->
                                                    Text.Res(R.string.check_in_status_not_checked_in)

                                                is CheckInStatusSelection.NoShow ->
                                                    Text.Res(R.string.check_in_status_no_show)

                                                else -> Text.Res(R.string.check_in_status_not_checked_in)
                                            }
                                        },
                                        state = DropdownModel.State.REGULAR
                                    ),
                                    parcel = AssignTagsScreenContract.Parcel.CheckInStatusPicker,
                                    topRes = R.dimen.uikit_0_dp,
                                    bottomRes = R.dimen.uikit_8_dp,
                                    leftRes = R.dimen.uikit_16_dp,
                                    rightRes = R.dimen.uikit_16_dp
                                )
                            )
                        }
                    }

                    else -> {}
                }

                // Rows follow the iteration order of the categories set, and ids that the state
                // cannot resolve produce no row.
                for (categoryId in categories) {
                    val category = state.getCategory(categoryId) ?: continue
                    // The lookup uses the resolved category's own id rather than the loop id, and
                    // the same applies to the row id and the error check.
                    val selectedTag = categoryToSelectedTag[category.category.id]
                    items.add(
                        DropdownItem(
                            id = category.category.id,
                            model = DropdownModel(
                                hint = DropdownModel.Hint.Outer(
                                    text = if (category.isRequired()) {
                                        // Required categories wrap their name in the
                                        // required-marker string, while optional ones show the
                                        // bare name.
                                        Text.Res(
                                            R.string.check_in_required_category_marker,
                                            args = listOf(category.category.name)
                                        )
                                    } else {
                                        Text.Raw(category.category.name)
                                    }
                                ),
                                value = when (selectedTag) {
                                    is CategorySelection.None -> Text.Raw("--")
                                    is CategorySelection.Tag -> Text.Raw(selectedTag.tag.name)
                                    else -> {
                                        // A null selection shows a "select" prompt built from the
                                        // category name. An explicit None shows "--" instead, so
                                        // "cleared" and "never chosen" look different.
                                        Text.Res(
                                            R.string.check_in_select_category,
                                            args = listOf(category.category.name)
                                        )
                                    }
                                },
                                state = if (requiredNotSelectedCategories.contains(category.category.id)) {
                                    // The error highlight comes only from the caller-supplied set
                                    // of required-but-unselected ids; this mapper does not check
                                    // required categories itself.
                                    DropdownModel.State.ERROR
                                } else {
                                    DropdownModel.State.REGULAR
                                }
                            ),
                            parcel = AssignTagsScreenContract.Parcel.TagPicker(category.category.id),
                            topRes = R.dimen.uikit_0_dp,
                            bottomRes = R.dimen.uikit_8_dp,
                            leftRes = R.dimen.uikit_16_dp,
                            rightRes = R.dimen.uikit_16_dp
                        )
                    )
                }

                items
            },
            secondaryButton = when (checkInMode) {
                is CheckInMode.CheckIn -> null
                is CheckInMode.Boarding -> {
                    // In Boarding mode, the un-board button appears only when some selected user
                    // already has a tag in one of the shown categories. CheckIn mode never shows a
                    // secondary button.
                    val hasTaggedUser = hasTaggedUser(state, usersIds, categories)
                    if (hasTaggedUser) {
                        ButtonModel(
                            text = Text.Res(R.string.check_in_button_un_board),
                            enabled = true
                        )
                    } else {
                        null
                    }
                }

            },
            saveButton = ButtonModel(
                text = when (checkInMode) {
                    is CheckInMode.CheckIn -> {
                        Text.Res(R.string.check_in_button_save)
                    }

                    is CheckInMode.Boarding -> if (hasTaggedUser(state, usersIds, categories)) {
                        Text.Res(R.string.check_in_button_save)
                    } else {
                        Text.Res(R.string.check_in_button_board)
                    }
                },
                enabled = when (checkInMode) {
                    is CheckInMode.CheckIn -> {
                        // In CheckIn mode, save is enabled when either the tag map or the status
                        // changed. Boarding mode ignores the status, because no status field is
                        // shown there.
                        initialCategoryToSelectedTag != categoryToSelectedTag ||
                                initialCheckInStatusSelection != checkInStatusSelection
                    }

                    is CheckInMode.Boarding -> initialCategoryToSelectedTag != categoryToSelectedTag
                }
            )
        )
    }

    // True if any selected user already has a tag in one of the given categories
    private fun hasTaggedUser(
        state: CheckInCompositeState.Active,
        usersIds: Set<Long>,
        categories: Set<Long>
    ): Boolean = usersIds.any { userId ->
        val user = state.users.firstOrNull { it.id == userId }
        // User tags are keyed by the category id as a string. For example, tags {"5": [x]} with
        // categories {5} gives true. A selected id with no matching user counts as untagged, and a
        // missing tag entry counts as empty through orEmpty.
        user?.tags?.let { tags ->
            categories.any { categoryId ->
                tags[categoryId.toString()].orEmpty().isNotEmpty()
            }
        } == true
    }

    /**
     * Like mapLoading and mapError, this returns a header-only state with no items, no secondary
     * button and a disabled save button. The three are kept separate only by name.
     */
    private fun mapClosedState(
        usersIds: Set<Long>,
        checkInMode: CheckInMode
    ): AssignTagsScreenContract.UiState {
        return AssignTagsScreenContract.UiState(
            image = mapImage(usersIds, null),
            title = mapTitle(usersIds, null),
            subTitle = mapSubTitle(checkInMode),
            menu = emptyList(),
            items = emptyList(),
            secondaryButton = null,
            saveButton = ButtonModel(
                text = Text.Res(R.string.check_in_button_save),
                enabled = false
            )
        )
    }

    private fun mapLoading(
        usersIds: Set<Long>,
        checkInMode: CheckInMode
    ): AssignTagsScreenContract.UiState {
        return AssignTagsScreenContract.UiState(
            image = mapImage(usersIds, null),
            title = mapTitle(usersIds, null),
            subTitle = mapSubTitle(checkInMode),
            menu = emptyList(),
            items = emptyList(),
            secondaryButton = null,
            saveButton = ButtonModel(
                text = Text.Res(R.string.check_in_button_save),
                enabled = false
            )
        )
    }

    private fun mapError(
        usersIds: Set<Long>,
        checkInMode: CheckInMode
    ): AssignTagsScreenContract.UiState {
        return AssignTagsScreenContract.UiState(
            image = mapImage(usersIds, null),
            title = mapTitle(usersIds, null),
            subTitle = mapSubTitle(checkInMode),
            menu = emptyList(),
            items = emptyList(),
            secondaryButton = null,
            saveButton = ButtonModel(
                text = Text.Res(R.string.check_in_button_save),
                enabled = false
            )
        )
    }

    /**
     * An image appears only when exactly one user is selected and that user is found. A null user
     * list, as in the non-Active states, always gives null.
     */
    private fun mapImage(usersIds: Set<Long>, users: List<CheckInUser>?): Image? {
        val user = if (usersIds.size == 1) {
            users?.firstOrNull { it.id == usersIds.first() }
        } else {
            null
        }
        return user?.let { commonMapper.mapUserImage(it) }
    }

    private fun mapTitle(usersIds: Set<Long>, users: List<CheckInUser>?): Text {
        val user = if (usersIds.size == 1) {
            users?.firstOrNull { it.id == usersIds.first() }
        } else {
            null
        }
        // The title falls back to the placeholder with the selection size as its argument. With
        // three users the argument is "3". A single selected user who cannot be resolved still
        // gets "1".
        return user?.let { Text.Raw(it.user.displayName) } ?: Text.Res(
            R.string.check_in_assign_tags_placeholder,
            args = listOf(usersIds.size.toString())
        )
    }

    /**
     * The subtitle depends only on the mode, so it appears in every layout, including loading and
     * error.
     */
    private fun mapSubTitle(checkInMode: CheckInMode): Text {
        return when (checkInMode) {
            is CheckInMode.CheckIn -> Text.Res(R.string.check_in_title_check_in)
            is CheckInMode.Boarding -> Text.Res(R.string.check_in_title_boarding)
        }
    }
}
