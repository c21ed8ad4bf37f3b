/*
 * Drives a screen that assigns category tags, and optionally a check-in status, to a chosen set of
 * users on a tour, then saves them through the repository. The domain state starts from the input
 * data. While the screen is resumed, repository and network updates flow into it. Parcels from
 * list clicks, picker results on the bus and dialog results also change it, all routed through
 * onParcel. uiState maps each domain state through stateMapper and pushes the mapped items into
 * the list state. Applying or unboarding builds an UpdateCheckInRequest, shows a success message,
 * posts ChangesApplied and leaves the screen.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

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
import com.solvodex.client.features.feature_check_in.domain.model.UpdateCheckInRequest
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.DomainState
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.InputData
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.Output
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.Parcel
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.StateMapper
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.UiState
import com.solvodex.client.features.feature_check_in.ui.picker.CheckInCategoryTagsPickerInteractor
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.DialogControl
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.UiKitButton

import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.asFlow

class AssignTagsScreenPm(
    private val connectionStatusProvider: NetworkStatusProvider,
    private val checkInRepository: CheckInRepository,
    internal val stateMapper: StateMapper,
    inputData: InputData,
    services: Services,
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    /**
     * The analytics name is a fixed literal, so it stays the same whatever the input data is.
     */
    override val screenEvent: ScreenEvent
        get() = ScreenEvent("AssignTags")

    /**
     * Each domain state emission is mapped once, and doOnNext copies the mapped items into the
     * list state of the base class, so the rendered list and uiState always come from the same
     * mapping.
     */
    val uiState: State<UiState> = state {
        domainState.observable.map(stateMapper::mapState).doOnNext { newState -> accept(itemsState, newState.items) }
    }

    /**
     * One control serves the status picker, the unboard confirmation and the no-connection dialog.
     */
    val dialogControl: DialogControl<Dialog.Model, Dialog.Result> = dialogControl()

    /**
     * Selections are stored twice: the working copy and an initial copy. No method here changes
     * the initial copies. checkInState starts empty until the repository emits, and
     * connectionAvailable starts null, which handleNetworkStatus treats as offline.
     */
    internal val domainState = state(
        DomainState(
            checkInMode = inputData.checkInMode,
            checkInState = Data(),
            categoryToSelectedTag = inputData.categoryToSelectedTag,
            initialCategoryToSelectedTag = inputData.categoryToSelectedTag,
            usersIds = inputData.usersIds,
            categories = inputData.categories,
            checkInStatusSelection = inputData.checkInStatusSelection,
            initialCheckInStatusSelection = inputData.checkInStatusSelection,
            requiredNotSelectedCategories = emptySet(),
            connectionAvailable = null
        )
    )

    override fun onCreate() {
        super.onCreate()
        // These bus subscriptions last until destroy, not until pause, so a picker result posted
        // while the screen is paused still changes the selection. A PickerResult whose parcel
        // comes from the category tag picker is turned into TagSelected.
        untilDestroy(
            services.bus.observable().asFlow()
                .mapNotNull { it as? PickerScreenContract.Output.PickerResult }
                .mapNotNull { it.parcel as? CheckInCategoryTagsPickerInteractor.Parcel }
        ) { parcel ->
            onParcel(Parcel.TagSelected(CategorySelection.Tag(parcel.categoryId, parcel.tag)))
        }
        // This subscription handles this screen's own parcels echoed back by the picker, such as
        // the clear button's TagSelected(None), and dispatches them unchanged.
        untilDestroy(
            services.bus.observable().asFlow()
                .mapNotNull { it as? PickerScreenContract.Output.Parcel }
                .mapNotNull { it.parcel as? Parcel }
        ) { parcel ->
            onParcel(parcel)
        }
    }

    override fun onResume() {
        super.onResume()

        // Repository and network updates are collected only between resume and pause, so the
        // domain state can go stale while the screen is paused.
        untilPause(checkInRepository.observeCheckInState(inputData.tourId)) { data ->
            update(domainState) { it.copy(checkInState = data) }
        }
        untilPause(connectionStatusProvider.observeNetworkStatus()) { connectionAvailable ->
            update(domainState) { it.copy(connectionAvailable = connectionAvailable) }
        }
    }

    /**
     * Only clicks on a ParcelItem whose parcel belongs to this screen are dispatched here; every
     * other event gets only the base handling.
     */
    override fun onItemEvent(event: ItemEvent) {
        super.onItemEvent(event)
        when (event) {
            is ItemClicked -> ((event.item as? ParcelItem)?.parcel as? Parcel)?.let(::onParcel)
        }
    }

    /**
     * This is the single dispatcher for list clicks, bus parcels and dialog results, so a dialog
     * result can lead to any handler below.
     */
    fun onParcel(parcel: Parcel) {
        when (parcel) {
            is Parcel.TagPicker -> handleTagPicker(parcel.categoryId)
            is Parcel.CheckInStatusPicker -> handleCheckInStatusPicker()
            is Parcel.TagSelected -> handleTagSelected(parcel.categorySelection)
            is Parcel.CheckInStatusSelected -> handleCheckInStatusSelected(parcel.selection)
            is Parcel.Apply -> handleApplyTags()
            is Parcel.ApplyConfirmed -> handleApplyTagsConfirmed()
            is Parcel.UnBoard -> handleUnBoard()
            is Parcel.UnBoardConfirmed -> handleUnBoardConfirmed()
        }
    }

    /**
     * Returns silently if the check-in state has no active state yet or the category is unknown to
     * it.
     */
    private fun handleTagPicker(categoryId: Long) {
        val activeCheckInState = domainState.value.activeState ?: return
        val category = activeCheckInState.getCategory(categoryId) ?: return
        val selection = domainState.value.categoryToSelectedTag[categoryId]
        val tag = (selection as? CategorySelection.Tag)?.tag
        // tagId is null when the category has no entry or is set to None. That leaves the picker
        // with nothing preselected and also suppresses the clear button.
        val tagId = tag?.id?.toString()
        val screenInputData = PickerScreenContract.InputData(
            interactorKey = "CheckInCategoryTagsPickerInteractor",
            interactorInput = CheckInCategoryTagsPickerInteractor.Input(
                tourId = inputData.tourId,
                categoryId = categoryId,
                checkInMode = inputData.checkInMode,
            ),
            title = Text.Res(R.string.check_in_select_category, listOf(category.category.name)),
            selectedModelId = tagId,
            actionButton = tagId
                ?.takeIf { !category.isRequired() }
                ?.let {
                    // A clear button appears only when a tag is already selected and the category
                    // is not required. Its parcel resets the category to None.
                    PickerScreenContract.ActionButton(
                        text = Text.Res(R.string.picker_menu_clear),
                        style = UiKitButton.Style.SECONDARY,
                        color = UiKitButton.Color.ERROR,
                        parcel = Parcel.TagSelected(CategorySelection.None(categoryId))
                    )
                }
        )
        // The picker opens as a dialog and returns nothing here; its choice arrives later through
        // the bus subscriptions set up in onCreate.
        router.showDialog(AppScreen.Picker(screenInputData))
    }

    private fun handleCheckInStatusPicker() {
        val dialogModel = stateMapper.mapCheckInStatuses()
        // The dialog wait is tied to the pause lifecycle under this key. A null result, such as a
        // dismissal, ends it with no change.
        untilPauseSingle("check_in_status_picker") {
            val result = dialogControl.showForResult(dialogModel) ?: return@untilPauseSingle
            // The result carries the parcel either directly or inside a clicked item
            val parcel = result.parcel as? Parcel
                ?: ((result.parcel as? ItemClicked)?.item as? ParcelItem)?.parcel as? Parcel
            parcel?.let(::onParcel)
        }
    }

    /**
     * The new map replaces the category's entry, so a None entry is kept and later sent as an
     * empty tag list. Any selection, None included, clears the category's required marker.
     * Example: required {3, 5}, a tag chosen in 3 gives {5}.
     */
    private fun handleTagSelected(selection: CategorySelection) {
        val newMap = domainState.value.categoryToSelectedTag.toMutableMap()
        newMap[selection.categoryId] = selection
        if (domainState.value.requiredNotSelectedCategories.contains(selection.categoryId)) {
            val requiredNotSelectedCategories = domainState.value.requiredNotSelectedCategories.toMutableSet()
            requiredNotSelectedCategories.remove(selection.categoryId)
            update(domainState) {
                it.copy(
                    categoryToSelectedTag = newMap,
                    requiredNotSelectedCategories = requiredNotSelectedCategories
                )
            }
        } else {
            update(domainState) { it.copy(categoryToSelectedTag = newMap) }
        }
    }

    private fun handleApplyTags() {
        // Without an active state, apply does nothing and no dialog appears.
        val activeState = domainState.value.activeState ?: return
        handleNetworkStatus {
            // The required check goes in the order of the input categories. Example: categories
            // [1, 2, 3], with 2 required and set to None, stores {2} and sends nothing.
            val requiredNotSelectedCategories = domainState.value.categories
                .filter { categoryId ->
                    activeState.getCategory(categoryId)?.isRequired() == true &&
                        domainState.value.categoryToSelectedTag[categoryId] !is CategorySelection.Tag
                }
                .toSet()
            // When nothing required is missing, this goes straight to ApplyConfirmed; no
            // confirmation dialog is shown.
            if (requiredNotSelectedCategories.isEmpty()) {
                onParcel(Parcel.ApplyConfirmed)
            } else {
                update(domainState) { it.copy(requiredNotSelectedCategories = requiredNotSelectedCategories) }
            }
        }
    }

    private fun handleCheckInStatusSelected(selection: CheckInStatusSelection) {
        update(domainState) { it.copy(checkInStatusSelection = selection) }
    }

    private fun handleApplyTagsConfirmed() {
        val activeState = domainState.value.activeState ?: return
        // The save runs until destroy, so pausing does not stop an update already in progress. The
        // message, bus post and exit run only after updateCheckInStatus returns normally.
        untilDestroy {
            val categoryToSelectedTag = domainState.value.categoryToSelectedTag
            val needToUnBoard = domainState.value.needToUnBoard()
            // The boarding categories are looked up only when needToUnBoard is true; otherwise the
            // list is empty and the loop at 236 adds nothing.
            val boardingCategories = if (needToUnBoard) activeState.boardingCategories else emptyList()
            checkInRepository.updateCheckInStatus(
                UpdateCheckInRequest(
                    inputData.tourId,
                    buildMap<String, UpdateCheckInRequest.User> {
                        for (checkInUser in activeState.users) {
                            // Only users both present in the active state and listed in the input
                            // usersIds are sent. Listed ids missing from the state are skipped.
                            if (!inputData.usersIds.contains(checkInUser.id)) continue
                            // The status is overridden only in CheckIn mode. In any other mode, or
                            // with a None or other selection, the user's current status is sent.
                            val status = if (domainState.value.checkInMode == CheckInMode.CheckIn) {
                                when (domainState.value.checkInStatusSelection) {
                                    is CheckInStatusSelection.CheckedIn -> CheckInStatus.CHECKED_IN
                                    is CheckInStatusSelection.NoShow -> CheckInStatus.NO_SHOW
                                    is CheckInStatusSelection.NotCheckedIn -> CheckInStatus.UNKNOWN
                                    is CheckInStatusSelection.None -> checkInUser.status
                                    else -> checkInUser.status
                                }
                            } else checkInUser.status
                            // For an explicit selection, the original status comes from
                            // resolveLocalStatus with the target status. In every other case it
                            // equals the current status.
                            val originalStatus = if (domainState.value.checkInMode == CheckInMode.CheckIn) {
                                when (domainState.value.checkInStatusSelection) {
                                    is CheckInStatusSelection.CheckedIn -> checkInUser.resolveLocalStatus(CheckInStatus.CHECKED_IN)
                                    is CheckInStatusSelection.NoShow -> checkInUser.resolveLocalStatus(CheckInStatus.NO_SHOW)
                                    is CheckInStatusSelection.NotCheckedIn -> checkInUser.resolveLocalStatus(CheckInStatus.UNKNOWN)
                                    is CheckInStatusSelection.None -> checkInUser.status
                                    else -> checkInUser.status
                                }
                            } else checkInUser.status
                            // Only categories with an entry in the map are sent. Example: {4:
                            // Tag(id 9), 7: None} gives {"4": [9], "7": []}, and other categories
                            // are left out.
                            val tags = buildMap<String, List<Long>> {
                                for ((categoryId, selection) in categoryToSelectedTag) {
                                    when (selection) {
                                        is CategorySelection.Tag -> put(categoryId.toString(), listOf(selection.tag.id))
                                        is CategorySelection.None -> put(categoryId.toString(), emptyList())
                                    }
                                }
                                // These entries are written after the selections, so for a boarded
                                // user they replace any tag chosen in a boarding category with an
                                // empty list.
                                if (needToUnBoard && activeState.isBoarded(checkInUser)) {
                                    for (category in boardingCategories) {
                                        put(category.category.id.toString(), emptyList())
                                    }
                                }
                            }
                            put(
                                checkInUser.id.toString(),
                                UpdateCheckInRequest.User(
                                    status,
                                    originalStatus,
                                    checkInUser.user.email,
                                    checkInUser.user.phone,
                                    checkInUser.checkInNotes,
                                    tags
                                )
                            )
                        }
                    }
                )
            )
            accept(textMessageCommand, Text.Res(R.string.check_in_tags_assigned_success_message))
            services.bus.post(Output.ChangesApplied)
            router.exit()
        }
    }

    private fun handleUnBoard() {
        val dialogModel = stateMapper.mapUnBoardDialog(domainState.value.usersIds.size)
        untilPauseSingle("un_board_confirmation") {
            val result = dialogControl.showForResult(dialogModel) ?: return@untilPauseSingle
            // The result carries the parcel either directly or inside a clicked item
            val parcel = result.parcel as? Parcel
                ?: ((result.parcel as? ItemClicked)?.item as? ParcelItem)?.parcel as? Parcel
            parcel?.let(::onParcel)
        }
    }

    /**
     * Unboarding ignores the current selections: every input category is cleared for each selected
     * user, and both status fields keep the user's current status.
     */
    private fun handleUnBoardConfirmed() {
        val activeState = domainState.value.activeState ?: return
        untilDestroy {
            checkInRepository.updateCheckInStatus(
                UpdateCheckInRequest(
                    inputData.tourId,
                    buildMap<String, UpdateCheckInRequest.User> {
                        for (checkInUser in activeState.users) {
                            if (!inputData.usersIds.contains(checkInUser.id)) continue
                            val tags = buildMap<String, List<Long>> {
                                for (categoryId in domainState.value.categories) {
                                    put(categoryId.toString(), emptyList())
                                }
                            }
                            put(
                                checkInUser.id.toString(),
                                UpdateCheckInRequest.User(
                                    checkInUser.status,
                                    checkInUser.status,
                                    checkInUser.user.email,
                                    checkInUser.user.phone,
                                    checkInUser.checkInNotes,
                                    tags
                                )
                            )
                        }
                    }
                )
            )
            accept(textMessageCommand, Text.Res(R.string.check_in_un_boarded_success_message))
            services.bus.post(Output.ChangesApplied)
            router.exit()
        }
    }

    private fun handleNetworkStatus(onAvailable: () -> Unit) {
        // The action goes ahead without checking the network in Boarding mode, when the active
        // state says no connection is needed, or when the connection is known to be up. A null
        // activeState or a null connectionAvailable does not satisfy these checks.
        if (domainState.value.checkInMode is CheckInMode.Boarding || domainState.value.activeState?.isConnectionRequired == false || domainState.value.connectionAvailable == true) {
            onAvailable()
            return
        }
        val dialogModel = stateMapper.mapNoConnection()
        // The no-connection dialog is shown without awaiting a result and onAvailable is dropped,
        // so the user has to apply again once the connection is back.
        dialogControl.show(dialogModel)
    }
}
