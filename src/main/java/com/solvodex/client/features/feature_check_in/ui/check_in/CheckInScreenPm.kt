/*
 * Presentation model for a tour's check-in screen. It keeps one immutable domain state, changes it
 * through copy-and-update, and maps it into the UI state and list items. Every user action arrives
 * as a CheckInScreenContract.Parcel, either from item events or from picker results on the event
 * bus, and onParcel sends it to a handler. Status changes pass through connectivity and
 * required-category guards before the repository call. Per-mode data, such as selection mode and
 * unselected required categories, lives in maps keyed by CheckInMode, so switching mode keeps each
 * mode's own values.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import androidx.annotation.VisibleForTesting
import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatusSelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.features.feature_check_in.domain.model.UpdateCheckInRequest
import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreenContract
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract
import com.solvodex.client.features.feature_check_in.ui.picker.CheckInCategoryTagsPickerInteractor
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.permissions.check.Permission
import com.solvodex.client.permissions.check.PermissionCheckStrategy
import com.solvodex.client.permissions.check.PermissionPreferences
import com.solvodex.client.permissions.check.permissionControl
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.UiKitButton
import com.solvodex.client.uikit.search.searchControl

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.asFlow

/**
 * Builds on BaseListPm, which supplies the router, the lifecycle scopes (untilDestroy,
 * untilPause), the message command and the list items state used below.
 */
class CheckInScreenPm(
    private val pref: PermissionPreferences,
    private val connectionStatusProvider: NetworkStatusProvider,
    private val checkInRepository: CheckInRepository,
    private val stateMapper: CheckInScreenContract.StateMapper,
    inputData: CheckInScreenContract.InputData,
    services: Services,
) : BaseListPm<CheckInScreenContract.InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("CheckIn")

    /**
     * Every domain state emission is mapped once, and the resulting items are pushed into the list
     * state as a side effect, so the list and the rest of the UI state always come from the same
     * snapshot.
     */
    val uiState: State<CheckInScreenContract.UiState> = state {
        domainState.observable
            .map(stateMapper::mapState)
            .doOnNext { itemsState.accept(it.items) }
    }

    /**
     * Shared by the required-category, user-error and no-connection dialogs.
     */
    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()
    val searchControl = searchControl(Text.Res(R.string.check_in_search_hint))
    /**
     * Camera access is needed only for the QR scanner flow.
     */
    val permissionControl = permissionControl(
        Permission.CAMERA,
        pref,
        PermissionCheckStrategy.ALL
    )

    /**
     * Starts in CheckIn mode with single selection registered for that mode only.
     * connectionAvailable starts as null until the first network emission, and handleNetworkStatus
     * treats null the same as offline.
     */
    @VisibleForTesting
    internal val domainState: State<CheckInScreenContract.DomainState> = state(
        CheckInScreenContract.DomainState(
            CheckInMode.CheckIn,
            mapOf(CheckInMode.CheckIn to CheckInScreenContract.SelectionMode.Single),
            Data(),
            emptyMap(),
            emptyMap(),
            connectionAvailable = null
        )
    )

    override fun onCreate() {
        super.onCreate()

        // Leave multiple selection and close the search once tags have been assigned
        services.bus.observable().asFlow()
            .filter { it is AssignTagsScreenContract.Output }
            .untilDestroy {
                val checkInMode = domainState.value.checkInMode
                if (domainState.value.currentSelectionMode is CheckInScreenContract.SelectionMode.Multiple) {
                    val newSelectionMode = domainState.value.selectionMode.toMutableMap().apply {
                        put(checkInMode, CheckInScreenContract.SelectionMode.Single)
                    }
                    domainState.update { it.copy(selectionMode = newSelectionMode) }
                }

                if (domainState.value.searchState.opened)
                    searchControl.closeSearch()
            }

        // Tag picker results are turned into TagSelected so that they follow the same path as any
        // other parcel.
        services.bus.observable().asFlow()
            .mapNotNull { it as? PickerScreenContract.Output.PickerResult }
            .mapNotNull { it.parcel as? CheckInCategoryTagsPickerInteractor.Parcel }
            .untilDestroy {
                onParcel(
                    CheckInScreenContract.Parcel.TagSelected(
                        CategorySelection.Tag(it.categoryId, it.tag)
                    )
                )
            }

        // Picker outputs that carry a screen parcel, such as the clear button built in
        // handleTagPicker, go straight back into onParcel.
        services.bus.observable().asFlow()
            .mapNotNull { it as? PickerScreenContract.Output.Parcel }
            .mapNotNull { it.parcel as? CheckInScreenContract.Parcel }
            .untilDestroy {
                onParcel(parcel = it)
            }

        // Mirrors the search control's own state into domainState, so the check above can tell
        // whether search is open.
        searchControl.observeDomainState().asFlow()
            .untilDestroy { searchDomainState ->
                domainState.update { it.copy(searchState = searchDomainState) }
            }
    }

    override fun onResume() {
        super.onResume()

        // These subscriptions end on pause and are recreated on every resume, so check-in data and
        // connectivity are only observed while the screen is in the foreground.
        checkInRepository.observeCheckInState(inputData.tourId)
            .untilPause { checkInState ->
                domainState.update { it.copy(checkInState = checkInState) }
            }

        connectionStatusProvider.observeNetworkStatus()
            .untilPause { connectionAvailable ->
                domainState.update { it.copy(connectionAvailable = connectionAvailable) }
            }
    }

    /**
     * Only events that carry a CheckInScreenContract.Parcel are acted on. Other parcels and event
     * types pass through after the base class handling.
     */
    override fun onItemEvent(event: ItemEvent) {
        super.onItemEvent(event)
        when (event) {
            is ItemClicked -> {
                when (event.item) {
                    is ParcelItem -> {
                        (event.item.parcel as? CheckInScreenContract.Parcel)
                            ?.let(::onParcel)
                    }

                    else -> {}
                }
            }

            is RowTwoLinesItem.PrimaryButtonClicked -> (event.parcel as? CheckInScreenContract.Parcel)?.let(::onParcel)
            is RowTwoLinesItem.SecondaryButtonClicked -> (event.parcel as? CheckInScreenContract.Parcel)?.let(::onParcel)
            is RowTwoLinesItem.EndModelClicked -> (event.parcel as? CheckInScreenContract.Parcel)?.let(::onParcel)
            is SectionItem.EndButtonClicked -> (event.parcel as? CheckInScreenContract.Parcel)?.let(::onParcel)

            else -> {}
        }
    }

    /**
     * Single dispatch point for parcels from list items, bus subscriptions and
     * handleAssignTagsAction. Each branch unwraps the payload for its handler.
     */
    fun onParcel(parcel: CheckInScreenContract.Parcel) {
        when (parcel) {
            is CheckInScreenContract.Parcel.ChangeCheckInMode -> {
                handleChangeCheckInMode(parcel = parcel.mode)
            }

            is CheckInScreenContract.Parcel.ChangeSelectionMode -> {
                handleChangeSelectionMode(parcel = parcel.mode)
            }

            is CheckInScreenContract.Parcel.QrCodeScanner -> {
                handleQrCodeScanner()
            }

            is CheckInScreenContract.Parcel.Search -> {
                handleSearch()
            }

            is CheckInScreenContract.Parcel.TagPicker -> {
                handleTagPicker(parcel = parcel.categoryId)
            }

            is CheckInScreenContract.Parcel.TagSelected -> {
                handleTagSelected(parcel = parcel.categorySelection)
            }

            is CheckInScreenContract.Parcel.CheckIn -> {
                handleCheckIn(parcel = parcel.user)
            }

            is CheckInScreenContract.Parcel.NoShow -> {
                handleNoShow(parcel = parcel.user)
            }

            is CheckInScreenContract.Parcel.Board -> {
                handleBoard(parcel = parcel.user)
            }

            is CheckInScreenContract.Parcel.AssignTags -> {
                handleAssignTags(parcel = parcel.usersIds)
            }

            is CheckInScreenContract.Parcel.SelectSingleUser -> {
                handleSelectSingleUser(parcel = parcel.id)
            }

            is CheckInScreenContract.Parcel.SelectUsers -> {
                handleSelectUsers(parcel = parcel.usersIds)
            }

            is CheckInScreenContract.Parcel.RemoveUsersFromSelection -> {
                handleRemoveUsersFromSelection(parcel = parcel.usersIds)
            }

            is CheckInScreenContract.Parcel.AssignTagsAction -> {
                handleAssignTagsAction()
            }

            is CheckInScreenContract.Parcel.UserError -> {
                handleUserError(parcel = parcel.user)
            }

            is CheckInScreenContract.Parcel.UserProfile -> {
                handleUserProfile(parcel = parcel.user)
            }
        }
    }

    /**
     * Back press is consumed only to leave multiple selection. Replacing Multiple with Single
     * drops the selected user ids for the current mode. Returns false otherwise, so the caller
     * handles back normally.
     */
    fun canHandleBack(): Boolean {
        if (domainState.value.currentSelectionMode is CheckInScreenContract.SelectionMode.Multiple) {
            val newSelectionMode = domainState.value.selectionMode.toMutableMap().apply {
                put(domainState.value.checkInMode, CheckInScreenContract.SelectionMode.Single)
            }
            domainState.update { it.copy(selectionMode = newSelectionMode) }
            return true
        }
        return false
    }

    /**
     * Only the mode changes. Selection and required-category entries stored for the other mode
     * stay in their maps.
     */
    private fun handleChangeCheckInMode(parcel: CheckInMode) {
        if (domainState.value.checkInMode != parcel) {
            domainState.update { it.copy(checkInMode = parcel) }
        }
    }

    /**
     * Stores the new selection mode under the current check-in mode only. Skips the update when
     * the value is equal, so re-sending the same mode does not wipe an existing Multiple
     * selection.
     */
    private fun handleChangeSelectionMode(parcel: CheckInScreenContract.SelectionMode) {
        if (domainState.value.currentSelectionMode != parcel) {
            val newSelectionMode = domainState.value.selectionMode.toMutableMap().apply {
                put(domainState.value.checkInMode, parcel)
            }

            domainState.update { it.copy(selectionMode = newSelectionMode) }
        }
    }

    /**
     * Required categories are checked before the camera permission, so the scanner opens only when
     * both checks pass. It receives the current category selections as preselected tags.
     */
    private fun handleQrCodeScanner() {
        handleRequiredCategories {
            untilDestroySingle("camera_permission") {
                // A null permission result and a denial are handled the same way: nothing opens.
                if (permissionControl.checkAndRequest()?.isGranted == true) {
                    router.showDialog(AppScreen.QrScanner(QrScannerScreenContract.InputData(inputData.tourId, getPreselectedTags())))
                }
            }
        }
    }

    private fun handleSearch() {
        searchControl.openSearch()
    }

    /**
     * Returns silently when check-in data hasn't loaded yet or the category id is unknown.
     */
    private fun handleTagPicker(parcel: Long) {
        val activeState = domainState.value.activeState ?: return

        val category = activeState.getCategory(parcel) ?: return
        // The current tag id as a string, used by the picker to mark the preselected row; null
        // when the category has no Tag entry, including when it was cleared to None.
        val selectedTag =
            (domainState.value.categoryToSelectedTag[parcel] as? CategorySelection.Tag)?.tag?.id?.toString()

        router.showDialog(
            AppScreen.Picker(
                PickerScreenContract.InputData(
                    interactorKey = "CheckInCategoryTagsPickerInteractor",
                    interactorInput = CheckInCategoryTagsPickerInteractor.Input(
                        inputData.tourId,
                        parcel,
                        domainState.value.checkInMode
                    ),
                    title = Text.Res(R.string.check_in_select_category, listOf(category.category.name)),
                    selectedModelId = selectedTag,
                    actionButton = if (category.isRequired() == false && selectedTag != null) {
                        // Offered only for non-required categories that already have a tag. A null
                        // isRequired() also hides it. Pressing it sends TagSelected(None) for this
                        // category, which stores an explicit empty choice.
                        PickerScreenContract.ActionButton(
                            text = Text.Res(R.string.picker_menu_clear),
                            style = UiKitButton.Style.SECONDARY,
                            color = UiKitButton.Color.ERROR,
                            parcel = CheckInScreenContract.Parcel.TagSelected(
                                CategorySelection.None(parcel)
                            )
                        )
                    } else null
                )
            )
        )
    }

    /**
     * Records the choice, either Tag or None, for the category under the current check-in mode in
     * modeCategories.
     */
    private fun handleTagSelected(parcel: CategorySelection) {
        val checkinMode = domainState.value.checkInMode
        val updatedCategoryToSelectedTag = domainState.value.categoryToSelectedTag
            .toMutableMap()
            .apply {
                put(parcel.categoryId, parcel)
            }
        val updatedModeCategories = domainState.value.modeCategories
            .toMutableMap()
            .apply {
                put(checkinMode, updatedCategoryToSelectedTag)
            }

        val requiredCategories = domainState.value.requiredNotSelectedCategories
        val requiredUnSelected = requiredCategories[checkinMode]
        // Removes the category from the current mode's set of missing required categories, set
        // earlier by handleRequiredCategories. Example: missing {5, 7}, picking a tag in category
        // 5 leaves {7}. When the category wasn't listed, only the selections are updated.
        if (requiredUnSelected?.contains(parcel.categoryId) == true) {
            val adjustedRequired = requiredUnSelected.toMutableSet().apply {
                remove(parcel.categoryId)
            }
            val updatedRequiredCategories = requiredCategories.toMutableMap().apply {
                put(checkinMode, adjustedRequired)
            }

            domainState.update {
                it.copy(
                    modeCategories = updatedModeCategories,
                    requiredNotSelectedCategories = updatedRequiredCategories
                )
            }
        } else {
            domainState.update {
                it.copy(
                    modeCategories = updatedModeCategories
                )
            }
        }
    }

    /**
     * Connectivity is checked first, then required categories, so an offline device sees the
     * no-connection dialog even when categories are also missing.
     */
    private fun handleCheckIn(parcel: CheckInUser) {
        handleNetworkStatus {
            handleRequiredCategories {
                updateStatus(
                    user = parcel,
                    remoteStatus = CheckInStatus.CHECKED_IN,
                    localStatus = parcel.resolveLocalStatus(CheckInStatus.CHECKED_IN),
                    board = false
                )
            }
        }
    }

    /**
     * No-show requires connectivity but skips the required-category check.
     */
    private fun handleNoShow(parcel: CheckInUser) {
        handleNetworkStatus {
            updateStatus(
                user = parcel,
                remoteStatus = CheckInStatus.NO_SHOW,
                localStatus = parcel.resolveLocalStatus(CheckInStatus.NO_SHOW),
                board = false
            )
        }
    }

    /**
     * Boarding skips the connectivity check and sends the user's current status as both the remote
     * and local status, so only the board flag changes what updateStatus does.
     */
    private fun handleBoard(parcel: CheckInUser) {
        handleRequiredCategories {
            domainState.value.activeState?.let {
                updateStatus(
                    user = parcel,
                    remoteStatus = parcel.status,
                    localStatus = parcel.status,
                    board = true
                )
            }
        }
    }

    /**
     * Runs checkedPassed only when every required category of the current mode has an entry in
     * categoryToSelectedTag. An entry of either type, Tag or None, counts. With no active state it
     * returns without running the callback or showing a dialog.
     */
    private fun handleRequiredCategories(checkedPassed: () -> Unit) {
        val checkInMode = domainState.value.checkInMode
        val activeState = domainState.value.activeState ?: return
        val selectedCategories = when (checkInMode) {
            is CheckInMode.CheckIn -> activeState.checkInCategories
            is CheckInMode.Boarding -> activeState.boardingCategories
        }
        val requiredCategories =
            selectedCategories.filter { it.isRequired() }
        val categoryToSelectedTag = domainState.value.categoryToSelectedTag
        val requiredNotSelected =
            requiredCategories.filter { category ->
                !categoryToSelectedTag.containsKey(category.category.id)
            }

        // Example: required categories 3 and 8 with a choice only for 3 stores {8} for the mode,
        // shows the dialog and skips the action.
        if (requiredNotSelected.isEmpty()) {
            checkedPassed()
        } else {
            val updatedRequiredCategories = domainState.value.requiredNotSelectedCategories
                .toMutableMap()
                .apply {
                    put(domainState.value.checkInMode, requiredNotSelected.map { it.category.id }
                        .toSet())
                }

            domainState.update {
                it.copy(
                    requiredNotSelectedCategories = updatedRequiredCategories
                )
            }

            dialogControl.show(
                stateMapper.mapRequiredCategoriesNotSelected(requiredNotSelected)
            )
        }
    }

    /**
     * Prepares the assign-tags screen for the given users. Every category of the current mode is
     * offered whenever at least one user is given. An empty set gets no categories and no
     * preselected tags.
     */
    private fun handleAssignTags(parcel: Set<Long>) {
        val activeState = domainState.value.activeState ?: return
        val checkInMode = domainState.value.checkInMode
        val checkedCategories = when (checkInMode) {
            is CheckInMode.CheckIn -> activeState.checkInCategories.map { it.category.id }
            is CheckInMode.Boarding -> activeState.boardingCategories.map { it.category.id }
        }
        val required = when (parcel.size) {
            0 -> emptySet()
            1 -> checkedCategories.toSet()
            else -> checkedCategories.toSet()
        }
        // One user starts from that user's own tags in the mode's categories. Several users start
        // from the tags they share, as worked out by getCommonAssignedTags.
        val preselectedTags = when (parcel.size) {
            0 -> emptyMap()
            1 -> activeState.getUserAssignedTags(parcel.first(), checkedCategories)
            else -> activeState.getCommonAssignedTags(parcel, required)
        }.orEmpty()

        val data = AssignTagsScreenContract.InputData(
            tourId = inputData.tourId,
            checkInMode = checkInMode,
            usersIds = parcel,
            categories = required,
            categoryToSelectedTag = preselectedTags.mapValues { (categoryId, tagId) ->
                val tag = requireNotNull(activeState.getTagById(tagId))
                // requireNotNull throws IllegalArgumentException if a preselected tag id can't be
                // resolved by getTagById.
                CategorySelection.Tag(categoryId, tag)
            },
            checkInStatusSelection = if (checkInMode == CheckInMode.CheckIn) {
                // A status is preselected only in CheckIn mode, and only when all given users
                // share CHECKED_IN or NO_SHOW. Mixed or other statuses give None, and Boarding
                // mode gives null.
                if (activeState.areStatusesTheSame(parcel)) {
                    when (activeState.getFirstUser(parcel).status) {
                        CheckInStatus.CHECKED_IN -> CheckInStatusSelection.CheckedIn
                        CheckInStatus.NO_SHOW -> CheckInStatusSelection.NoShow
                        else -> CheckInStatusSelection.None
                    }
                } else CheckInStatusSelection.None
            } else null
        )
        router.navigateTo(AppScreen.AssignTags(data))
    }

    /**
     * Toggles one user in the current mode's multiple selection: {1, 2} with 2 gives {1}, and with
     * 3 gives {1, 2, 3}. In single selection the event is ignored.
     */
    private fun handleSelectSingleUser(parcel: Long) {
        when (val selectionMode = domainState.value.currentSelectionMode) {
            is CheckInScreenContract.SelectionMode.Multiple -> {
                val updatedSelection = selectionMode.selectedUsers.toMutableSet().apply {
                    if (selectionMode.selectedUsers.contains(parcel)) remove(parcel) else add(parcel)
                }

                val newSelectionMode = domainState.value.selectionMode.toMutableMap().apply {
                    put(
                        domainState.value.checkInMode,
                        CheckInScreenContract.SelectionMode.Multiple(updatedSelection)
                    )
                }

                domainState.update { it.copy(selectionMode = newSelectionMode) }
            }

            else -> {
                // Ignore
            }
        }
    }

    /**
     * Adds all given ids to the multiple selection as a set union, so ids that are already
     * selected stay once.
     */
    private fun handleSelectUsers(parcel: Set<Long>) {
        when (val selectionMode = domainState.value.currentSelectionMode) {
            is CheckInScreenContract.SelectionMode.Multiple -> {
                val updatedSelection = selectionMode.selectedUsers.toMutableSet().apply {
                    addAll(parcel)
                }

                val newSelectionMode = domainState.value.selectionMode.toMutableMap().apply {
                    put(
                        domainState.value.checkInMode,
                        CheckInScreenContract.SelectionMode.Multiple(updatedSelection)
                    )
                }

                domainState.update { it.copy(selectionMode = newSelectionMode) }
            }

            else -> {
                // Ignore
            }
        }
    }

    /**
     * Removes the given ids from the multiple selection. Ids that aren't selected are ignored, and
     * the mode stays Multiple even if the set becomes empty.
     */
    private fun handleRemoveUsersFromSelection(parcel: Set<Long>) {
        when (val selectionMode = domainState.value.currentSelectionMode) {
            is CheckInScreenContract.SelectionMode.Multiple -> {
                val updatedSelection = selectionMode.selectedUsers.toMutableSet().apply {
                    removeAll(parcel)
                }

                val newSelectionMode = domainState.value.selectionMode.toMutableMap().apply {
                    put(
                        domainState.value.checkInMode,
                        CheckInScreenContract.SelectionMode.Multiple(updatedSelection)
                    )
                }

                domainState.update { it.copy(selectionMode = newSelectionMode) }
            }

            else -> {
                // Ignore
            }
        }
    }

    /**
     * Re-dispatches the current multiple selection as AssignTags. An empty selection reaches
     * handleAssignTags with size 0.
     */
    private fun handleAssignTagsAction() {
        when (val selectionMode = domainState.value.currentSelectionMode) {
            is CheckInScreenContract.SelectionMode.Multiple -> {
                onParcel(CheckInScreenContract.Parcel.AssignTags(selectionMode.selectedUsers))
            }

            else -> {
                // Ignore
            }
        }
    }

    private fun handleUserError(parcel: CheckInUser) {
        dialogControl.show(stateMapper.mapUserError(parcel))
    }

    /**
     * Opens the profile for this user in the same tour.
     */
    private fun handleUserProfile(parcel: CheckInUser) {
        val data = CheckInUserProfileScreenContract.InputData(
            tourId = inputData.tourId,
            userId = parcel.id
        )
        router.navigateTo(AppScreen.CheckInUserProfile(data))
    }

    /**
     * Checks are made in this order: when the active state says no connection is needed, the
     * action runs even offline. Otherwise it runs only when connectivity is known to be true.
     * False, null before the first emission, and a missing active state all show the no-connection
     * dialog.
     */
    private fun handleNetworkStatus(onAvailable: () -> Unit) {
        when {
            domainState.value.activeState?.isConnectionRequired == false -> {
                onAvailable()
            }

            domainState.value.connectionAvailable == true -> {
                onAvailable()
            }

            else -> {
                dialogControl.show(stateMapper.mapNoConnection())
            }
        }
    }

    /**
     * Sends a single-user update and then shows one confirmation message. The request runs inside
     * the destroy scope, so if the repository call throws, the message lines after it don't run.
     */
    @VisibleForTesting
    internal fun updateStatus(
        user: CheckInUser,
        remoteStatus: CheckInStatus,
        localStatus: CheckInStatus,
        board: Boolean
    ) {
        untilDestroy {
            // The users map has exactly one entry, keyed by the user id as a string. Tags are the
            // current screen-level category selections, not the user's own tags.
            checkInRepository.updateCheckInStatus(
                UpdateCheckInRequest(
                    tourId = inputData.tourId,
                    users = mapOf(
                        user.id.toString() to UpdateCheckInRequest.User(
                            remoteStatus = remoteStatus,
                            localStatus = localStatus,
                            email = user.user.email,
                            phone = user.user.phone,
                            checkInNotes = user.checkInNotes,
                            tags = getPreselectedTags()
                        )
                    )
                )
            )

            // Message priority: boarding success, then the processing notice for users with remote
            // check-in enabled, then the checked-in or no-show message by remote status. Any other
            // status shows no message.
            if (board) {
                textMessageCommand.accept(
                    Text.Res(R.string.check_in_user_boarded_success_message, listOf(user.user.displayName))
                )
            } else if (user.isRemoteCheckInEnabled) {
                textMessageCommand.accept(
                    Text.Res(R.string.check_in_request_is_processing)
                )
            } else if (remoteStatus == CheckInStatus.CHECKED_IN) {
                textMessageCommand.accept(
                    Text.Res(R.string.check_in_user_checked_in_success_message, listOf(user.user.displayName))
                )
            } else if (remoteStatus == CheckInStatus.NO_SHOW) {
                textMessageCommand.accept(
                    Text.Res(R.string.check_in_user_no_show_success_message)
                )
            }
        }
    }

    // Category id to selected tag ids; a cleared category maps to an empty list
    @VisibleForTesting
    internal fun getPreselectedTags(): Map<String, List<Long>> {
        // Example: {4 → Tag with id 12, 9 → None} gives {"4": [12], "9": []}, while categories
        // with no entry are left out.
        val categoryToSelectedTags = domainState.value.categoryToSelectedTag
        val selectedTags = mutableMapOf<String, List<Long>>()
        categoryToSelectedTags.forEach { (categoryId, selectedTag) ->
            when (selectedTag) {
                is CategorySelection.Tag -> {
                    selectedTags[categoryId.toString()] = listOf(selectedTag.tag.id)
                }

                is CategorySelection.None -> {
                    selectedTags[categoryId.toString()] = emptyList()
                }
            }
        }

        return selectedTags
    }
}
