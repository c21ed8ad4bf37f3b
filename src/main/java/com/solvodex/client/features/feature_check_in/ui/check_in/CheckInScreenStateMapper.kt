/*
 * Turns the check-in screen's domain state into the UI state the screen renders. mapState picks a
 * content, loading or error screen. For an active session it builds a check-in page and, when
 * boarding is enabled, a boarding page. On each page users are sorted by name, filtered by the
 * open search query and grouped under status section headers. The same pass also builds the
 * toolbar icons, the check-in/boarding switcher and a bottom bar that depends on the selection
 * mode. Dialog models are mostly handed to CheckInCommonMapper, and nothing is kept between calls,
 * so every call rebuilds the whole screen from the given state.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagCategory
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.features.feature_check_in.ui.mapper.CheckInCommonMapper
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.DropdownItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.PageItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.dropdown.DropdownModel
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.switcher.SwitcherItem
import com.solvodex.client.uikit.switcher.SwitcherModel
import com.solvodex.client.uikit.text.MaxLines
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuIcon

/**
 * Holds no mutable state, so mapping the same domain state twice gives equal results. The two
 * mappers are used only for pieces shared with other check-in screens: tag dialogs, user images,
 * tag rows and loading placeholders.
 */
class CheckInScreenStateMapper(
    private val commonMapper: CheckInCommonMapper,
    private val commonUiMapper: CommonUiMapper,
) : CheckInScreenContract.StateMapper {

    /**
     * Branch order matters: content wins even if loading or error is also set, and loading wins
     * over error. A state with no content that is not loading falls through to the error screen
     * whether or not an error value is present, so both the error branch and the else branch give
     * the same result.
     */
    override fun mapState(domain: CheckInScreenContract.DomainState): CheckInScreenContract.UiState = when {
        domain.checkInState.content != null -> mapContent(
            domain.checkInState.content,
            domain.modeCategories,
            domain.checkInMode,
            domain.selectionMode,
            domain.requiredNotSelectedCategories,
            domain.searchState
        )
        domain.checkInState.loading -> mapLoading()
        domain.checkInState.error != null -> mapError()
        else -> mapError()
    }

    /**
     * The parcel lambda wraps whatever tag the common mapper reports as picked in a TagSelected
     * parcel. requireNotNull throws IllegalArgumentException if a null tag reaches it, so the
     * common mapper must only call this lambda with a real tag.
     */
    override fun mapCategoryTags(category: CheckInTagCategory): Dialog.Model = commonMapper.mapCategoryTags(
        category = category,
        parcel = { CheckInScreenContract.Parcel.TagSelected(requireNotNull(it)) }
    )

    /**
     * Handed straight to the shared mapper, which builds the dialog listing the required
     * categories that still have no tag.
     */
    override fun mapRequiredCategoriesNotSelected(
        categories: List<CheckInTagCategory>
    ) = commonMapper.mapRequiredCategoriesNotSelected(categories)

    /**
     * Builds a simple dialog whose message takes the user's display name, in bold, as its only
     * format argument. It has a single positive button with text but no parcel, and there is no
     * negative button.
     */
    override fun mapUserError(user: CheckInUser): Dialog.Model {
        return Dialog.Model.Simple(
            title = Text.Res(R.string.check_in_status_error_title),
            message = Text.Res(
                value = R.string.check_in_status_error_message,
                args = listOf(Text.Raw(user.user.displayName, style = Text.Style.Typeface.Bold))
            ),
            positiveButton = Dialog.Button(
                text = Text.Res(R.string.check_in_status_error_action)
            )
        )
    }

    /**
     * Handed to the shared mapper so every check-in screen shows the same no-connection dialog.
     */
    override fun mapNoConnection() = commonMapper.mapNoConnection()

    /**
     * Chooses the screen by session state. A closed session gives an empty screen. An updating
     * session reuses the loading skeleton. Only an active session is split by the current mode,
     * and each mode's mapper still builds both pages so the pager keeps both in place.
     */
    private fun mapContent(
        state: CheckInCompositeState,
        modeCategories: Map<CheckInMode, Map<Long, CategorySelection>>,
        checkInMode: CheckInMode,
        selectionMode: Map<CheckInMode, CheckInScreenContract.SelectionMode>,
        requiredNotSelectedCategories: Map<CheckInMode, Set<Long>>,
        searchState: SearchDomainState,
    ): CheckInScreenContract.UiState = when (state) {
        is CheckInCompositeState.Closed -> mapClosedState()
        is CheckInCompositeState.Updating -> mapLoading()
        is CheckInCompositeState.Active -> when (checkInMode) {
            // Check-in mode: the title, menu and bottom bar come from the check-in categories and
            // check-in selection mode, and the switcher marks the check-in page as selected.
            CheckInMode.CheckIn -> mapActiveStateCheckIn(
                state, modeCategories, selectionMode, requiredNotSelectedCategories, searchState
            )
            // Boarding mode: the same layout, driven by the boarding categories, the boarding
            // selection mode and hasSeveralUsersForBoarding.
            CheckInMode.Boarding -> mapActiveStateBoarding(
                state, modeCategories, selectionMode, requiredNotSelectedCategories, searchState
            )
        }
    }

    /**
     * A closed session shows only the check-in title, with no pages, menu, switcher or bottom bar.
     */
    private fun mapClosedState(): CheckInScreenContract.UiState {
        return CheckInScreenContract.UiState(
            title = Text.Res(R.string.check_in_title_check_in),
            bottomBar = null,
            menu = emptyList(),
            switcherModel = null,
            items = emptyList()
        )
    }

    /**
     * Builds the full screen while the check-in page is current. Each mode keeps its own selection
     * mode in the map, so each page's rows, and only the current mode's menu and bottom bar,
     * reflect that mode's selection.
     */
    private fun mapActiveStateCheckIn(
        state: CheckInCompositeState.Active,
        modeCategories: Map<CheckInMode, Map<Long, CategorySelection>>,
        selectionMode: Map<CheckInMode, CheckInScreenContract.SelectionMode>,
        requiredNotSelectedCategories: Map<CheckInMode, Set<Long>>,
        searchState: SearchDomainState,
    ): CheckInScreenContract.UiState {
        // A mode with no entry in the map counts as single selection, which is the starting state
        // before any multi-select is turned on.
        val mode =
            selectionMode[CheckInMode.CheckIn] ?: CheckInScreenContract.SelectionMode.Single
        // In single selection, listOfNotNull keeps at most three icons in this order: tag
        // multi-select, scanner, search. With one user all three are null and the menu is empty.
        // With five users, check-in categories present and search closed, all three show. In
        // multiple selection only search can remain.
        return CheckInScreenContract.UiState(
            title = Text.Res(R.string.check_in_title_check_in),
            menu = when (mode) {
                is CheckInScreenContract.SelectionMode.Single -> listOfNotNull(
                    mapMultiSelectionMenuIcon(
                        showSelection = !state.checkInCategories.isEmpty() && state.users.size > 1
                    ),
                    if (state.users.size > 1 && !searchState.opened) {
                        // The scanner icon also needs more than one user, and it is hidden while
                        // search is open so it does not sit next to the search field.
                        createMenuIcon(
                            id = MENU_SCANNER,
                            drawableRes = R.drawable.ic_uikit_bar_code,
                            style = MenuItem.Style.WITHOUT_BACKGROUND,
                            parcel = CheckInScreenContract.Parcel.QrCodeScanner
                        )
                    } else {
                        null
                    },
                    mapSearchMenuIcon(state.users.size > 1)
                )
                is CheckInScreenContract.SelectionMode.Multiple -> listOfNotNull(
                    mapSearchMenuIcon(state.users.size > 1)
                )
            },
            switcherModel = mapSwitcherModel(state, CheckInMode.CheckIn, mode),
            items = listOfNotNull(
                PageItem(
                    CHECK_IN_PAGE_ID,
                    mapCheckInItems(state, searchState, mode)
                ),
                if (state.isBoardingEnabled) {
                    // This shadows the outer mode on purpose: the boarding page is drawn with the
                    // boarding selection mode, so a multiple selection on the check-in page does
                    // not put checkboxes on boarding rows.
                    val mode = selectionMode[CheckInMode.Boarding]
                        ?: CheckInScreenContract.SelectionMode.Single
                    // The boarding page exists only while boarding is enabled, so the pager has
                    // one page or two and the switcher appears under the same condition.
                    PageItem(
                        BOARDING_PAGE_ID,
                        items = mapBoardingItems(state, searchState, mode)
                    )
                } else {
                    null
                },
            ),
            bottomBar = mapBottomBar(
                mode, state.checkInCategories,
                modeCategories[CheckInMode.CheckIn] ?: emptyMap(),
                requiredNotSelectedCategories[CheckInMode.CheckIn] ?: emptySet()
            ),
        )
    }

    /**
     * Produces the check-in page rows. No users at all gives the ghost placeholder, and a search
     * with no hits gives the empty-search placeholder. Otherwise users are sorted by name,
     * filtered by the query and dropped into one bucket per status. The buckets are then emitted
     * as sections in a fixed order, each with a header, skipping empty buckets.
     */
    private fun mapCheckInItems(
        state: CheckInCompositeState.Active,
        searchState: SearchDomainState,
        selectionMode: CheckInScreenContract.SelectionMode,
    ): List<Item> = buildList<Item> {
        // The first two branches only decide which placeholder to show. The filter runs again in
        // the else branch to build the list that gets grouped.
        when {
            // An empty list is checked before the search filter so a session with no users never
            // shows the "no matches" image.
            state.users.isEmpty() -> add(mapNoUsers(CheckInMode.CheckIn))
            filterUsers(state.users, searchState, state, CheckInMode.CheckIn).isEmpty() -> {
                add(mapNoUsersMatchingQuery())
            }
            else -> {
                // Name highlights get no colour of their own, while tag highlights are tinted
                // dark. Both are null unless search is open with a non-empty query, so names and
                // tags are drawn plain when not searching.
                val highlights = getHighlights(searchState, null)
                val highlightStyle = Text.Style.Color.Res(R.color.dark)
                val tagsHighlights = getHighlights(searchState, highlightStyle)
                // <- For section fill
                val notCheckedInUser = mutableListOf<RowTwoLinesItem>()
                val userIds = mutableSetOf<Long>()

                // Pending and error users record no ids, because their sections have no header
                // action and their rows cannot be selected.
                val pendingUser = mutableListOf<RowTwoLinesItem>()
                val failedUser = mutableListOf<RowTwoLinesItem>()
                val failedUserIds = mutableSetOf<Long>()
                val errorUser = mutableListOf<RowTwoLinesItem>()
                val checkedInUser = mutableListOf<RowTwoLinesItem>()
                val checkedInUserIds = mutableSetOf<Long>()
                // ->

                sortUsers(
                    filterUsers(state.users, searchState, state, CheckInMode.CheckIn)
                ).forEach { user ->
                    when (user.status) {
                        // Pending rows show the name without search highlights and have no action
                        // buttons. In multiple selection they have neither a parcel nor an end
                        // icon, so they cannot be tapped or ticked while a selection is open.
                        CheckInStatus.PENDING -> {
                            pendingUser.add(
                                RowTwoLinesItem(
                                    id = user.id.toString(),
                                    startImage = mapUserImage(user),
                                    title = RowTwoLinesItem.TitleModel.TextWithIcons(
                                        text = Text.Raw(user.user.displayName)
                                    ),
                                    tags = commonMapper.mapUserTagsAndBookingNumbers(
                                        tagsIds = state.getCheckInTags(user),
                                        bookingNumbers = user.visibleIndex,
                                        highlights = tagsHighlights,
                                        state = state,
                                        ticketTypesText = user.ticketTypesText
                                    ),
                                    showDivider = false,
                                    parcel = if (selectionMode is CheckInScreenContract.SelectionMode.Single) {
                                        // In single selection, tapping a pending row opens the
                                        // user's profile.
                                        CheckInScreenContract.Parcel.UserProfile(user)
                                    } else {
                                        null
                                    },
                                    endModel = if (selectionMode is CheckInScreenContract.SelectionMode.Single) {
                                        // The arrow end icon matches the one other rows get
                                        // through mapEndModel in single selection.
                                        mapSingleSelectionEndModel()
                                    } else {
                                        null
                                    },
                                    buttons = null,
                                )
                            )
                        }
                        // Error rows have no tags. Instead they show an unlimited-length message
                        // in the error colour and a non-clickable info icon. The UserError parcel
                        // is set in both selection modes, so tapping the row never toggles
                        // selection.
                        CheckInStatus.ERROR -> {
                            errorUser.add(
                                RowTwoLinesItem(
                                    id = user.id.toString(),
                                    startImage = mapUserImage(user),
                                    title = RowTwoLinesItem.TitleModel.TextWithIcons(
                                        text = Text.Raw(user.user.displayName)
                                    ),
                                    text = RowTwoLinesItem.TextModel(
                                        Text.Res(
                                            R.string.check_in_error_contact_office,
                                            style = Text.Style.Color.Res(R.color.error)
                                        ),
                                        maxLines = MaxLines.Unlimited
                                    ),
                                    tags = null,
                                    endModel = RowTwoLinesItem.EndModel.Icon(
                                        image = ResourceImage(
                                            R.drawable.ic_uikit_info_outline,
                                            R.color.error
                                        ),
                                        clickable = false
                                    ),
                                    showDivider = false,
                                    parcel = CheckInScreenContract.Parcel.UserError(user),
                                    buttons = null
                                )
                            )
                        }
                        // Checked-in rows highlight the query in the name. Their tap action
                        // depends on the mode: it opens the profile in single selection and
                        // toggles the row with SelectSingleUser in multiple selection.
                        CheckInStatus.CHECKED_IN -> {
                            checkedInUser.add(
                                RowTwoLinesItem(
                                    id = user.id.toString(),
                                    startImage = mapUserImage(user),
                                    title = RowTwoLinesItem.TitleModel.TextWithIcons(
                                        text = Text.Raw(
                                            value = user.user.displayName,
                                            highlights = highlights
                                        )
                                    ),
                                    tags = commonMapper.mapUserTagsAndBookingNumbers(
                                        tagsIds = state.getCheckInTags(user),
                                        bookingNumbers = user.visibleIndex,
                                        highlights = tagsHighlights,
                                        state = state,
                                        ticketTypesText = user.ticketTypesText
                                    ),
                                    endModel = mapEndModel(selectionMode, user.id),
                                    showDivider = false,
                                    parcel = if (selectionMode is CheckInScreenContract.SelectionMode.Single) {
                                        CheckInScreenContract.Parcel.UserProfile(user)
                                    } else {
                                        CheckInScreenContract.Parcel.SelectSingleUser(user.id)
                                    },
                                    buttons = null
                                )
                            )
                            // Collected so the checked-in header can select or deselect exactly
                            // the checked-in rows that are currently visible.
                            checkedInUserIds.add(user.id)
                        }
                        // NO_SHOW and UNKNOWN share one bucket, so the not-checked-in section
                        // lists users who were never marked as well as users marked no-show.
                        CheckInStatus.NO_SHOW, CheckInStatus.UNKNOWN -> {
                            notCheckedInUser.add(
                                RowTwoLinesItem(
                                    id = user.id.toString(),
                                    startImage = mapUserImage(user),
                                    title = RowTwoLinesItem.TitleModel.TextWithIcons(
                                        text = Text.Raw(
                                            value = user.user.displayName,
                                            highlights = highlights
                                        )
                                    ),
                                    tags = commonMapper.mapUserTagsAndBookingNumbers(
                                        tagsIds = state.getCheckInTags(user),
                                        bookingNumbers = user.visibleIndex,
                                        highlights = tagsHighlights,
                                        state = state,
                                        ticketTypesText = user.ticketTypesText
                                    ),
                                    buttons = if (selectionMode is CheckInScreenContract.SelectionMode.Single) {
                                        // The check-in and no-show buttons appear only in single
                                        // selection. In multiple selection the row offers only its
                                        // checkbox.
                                        mapUserButtons(user)
                                    } else {
                                        null
                                    },
                                    endModel = mapEndModel(selectionMode, user.id),
                                    showDivider = false,
                                    parcel = if (selectionMode is CheckInScreenContract.SelectionMode.Single) {
                                        // In single selection the row opens the profile, and its
                                        // buttons carry separate CheckIn and NoShow parcels, so a
                                        // row tap and a button tap lead to different actions.
                                        CheckInScreenContract.Parcel.UserProfile(user)
                                    } else {
                                        CheckInScreenContract.Parcel.SelectSingleUser(user.id)
                                    }
                                )
                            )
                            // These ids, together with failedUserIds, make up the set used by the
                            // not-checked-in header action.
                            userIds.add(user.id)
                        }
                        // Retry-later users look like not-checked-in rows, with the same buttons
                        // and end model, plus a red retry-later line under the row. The name is
                        // not highlighted.
                        CheckInStatus.RETRY_LATER -> {
                            failedUser.add(
                                RowTwoLinesItem(
                                    id = user.id.toString(),
                                    startImage = mapUserImage(user),
                                    title = RowTwoLinesItem.TitleModel.TextWithIcons(
                                        text = Text.Raw(user.user.displayName)
                                    ),
                                    tags = commonMapper.mapUserTagsAndBookingNumbers(
                                        tagsIds = state.getCheckInTags(user),
                                        bookingNumbers = user.visibleIndex,
                                        highlights = tagsHighlights,
                                        state = state,
                                        ticketTypesText = user.ticketTypesText
                                    ),
                                    buttons = if (selectionMode is CheckInScreenContract.SelectionMode.Single) {
                                        mapUserButtons(user)
                                    } else {
                                        null
                                    },
                                    endModel = mapEndModel(selectionMode, user.id),
                                    bottomText = Text.Res(
                                        R.string.check_in_error_retry_later,
                                        style = Text.Style.Color.Res(R.color.error)
                                    ),
                                    showDivider = false,
                                    parcel = if (selectionMode is CheckInScreenContract.SelectionMode.Single) {
                                        CheckInScreenContract.Parcel.UserProfile(user)
                                    } else {
                                        CheckInScreenContract.Parcel.SelectSingleUser(user.id)
                                    }
                                )
                            )
                            // Kept apart from userIds so the retry-later rows can be listed after
                            // the plain not-checked-in rows, yet they are merged back into one id
                            // set for the header action.
                            failedUserIds.add(user.id)
                        }
                        else -> { /*  Unsupported status  */ }
                    }
                }

                // Retry-later rows are counted as not checked in. The header's first argument is
                // the number of visible rows and the second is all users in the session, not just
                // the filtered ones. For example, 10 users and a search leaving 2 no-show and 1
                // retry-later gives the arguments "3" and "10".
                if (notCheckedInUser.isNotEmpty() || failedUser.isNotEmpty()) {
                    add(
                        SectionItem(
                            id = "NOT_CHECKED_IN",
                            startImage = ResourceImage(
                                drawable = R.drawable.ic_uikit_not_checked_in,
                                tintColor = R.color.error
                            ),
                            text = Text.Res(
                                R.string.check_in_section_title_not_checked_in,
                                listOf((notCheckedInUser.size + failedUser.size).toString(), state.users.size.toString()),
                                style = Text.Style.Composite(
                                    Text.Style.Appearance(R.style.SubTitle1),
                                    Text.Style.Uppercase
                                )
                            ),
                            endModel = mapSectionEndModel(userIds + failedUserIds, selectionMode),
                            parcel = mapSectionParcel(userIds + failedUserIds, selectionMode),
                            topRes = R.dimen.uikit_16_dp,
                            bottomRes = R.dimen.uikit_0_dp,
                        )
                    )
                    // Each bucket is sorted on its own, so every retry-later row comes after every
                    // not-checked-in row rather than being mixed in by name.
                    addAll(notCheckedInUser)
                    addAll(failedUser)
                }

                // Error and pending sections show no count and have no header action or parcel, in
                // either selection mode.
                if (errorUser.isNotEmpty()) {
                    add(
                        SectionItem(
                            id = "ERRORS",
                            startImage = ResourceImage(
                                drawable = R.drawable.ic_uikit_check_in_error,
                                tintColor = R.color.error
                            ),
                            text = Text.Res(
                                value = R.string.check_in_section_title_errors,
                                style = Text.Style.Composite(
                                    Text.Style.Appearance(R.style.SubTitle1),
                                    Text.Style.Uppercase
                                )
                            ),
                            endModel = null,
                            parcel = null,
                            topRes = R.dimen.uikit_16_dp,
                            bottomRes = R.dimen.uikit_0_dp,
                        )
                    )
                    addAll(errorUser)
                }

                // The pending section comes after errors and before checked-in, following the
                // fixed order of these if blocks.
                if (pendingUser.isNotEmpty()) {
                    add(
                        SectionItem(
                            id = "PENDING",
                            startImage = ResourceImage(
                                drawable = R.drawable.ic_uikit_check_in_pending,
                                tintColor = R.color.warning
                            ),
                            text = Text.Res(
                                value = R.string.check_in_section_title_pending,
                                style = Text.Style.Composite(
                                    Text.Style.Appearance(R.style.SubTitle1),
                                    Text.Style.Uppercase
                                )
                            ),
                            endModel = null,
                            parcel = null,
                            topRes = R.dimen.uikit_16_dp,
                            bottomRes = R.dimen.uikit_0_dp,
                        )
                    )
                    addAll(pendingUser)
                }

                // The checked-in header also counts against every user in the session. For
                // example, 4 checked in out of 10 gives "4" and "10" even while a search hides
                // some of the others.
                if (checkedInUser.isNotEmpty()) {
                    add(
                        SectionItem(
                            id = "CHECKED_IN",
                            startImage = ResourceImage(R.drawable.ic_uikit_checked_in, R.color.green),
                            text = Text.Res(
                                value = R.string.check_in_section_title_checked_in,
                                listOf(checkedInUser.size.toString(), state.users.size.toString()),
                                style = Text.Style.Composite(
                                    Text.Style.Appearance(R.style.SubTitle1),
                                    Text.Style.Uppercase
                                )
                            ),
                            endModel = mapSectionEndModel(checkedInUserIds, selectionMode),
                            parcel = mapSectionParcel(checkedInUserIds, selectionMode),
                            topRes = R.dimen.uikit_16_dp,
                            bottomRes = R.dimen.uikit_0_dp
                        )
                    )
                    addAll(checkedInUser)
                }
            }
        }
    }

    /**
     * Builds the screen while boarding is current. It follows the check-in layout, except that the
     * menu has no scanner and depends on hasSeveralUsersForBoarding instead of the raw user count.
     */
    private fun mapActiveStateBoarding(
        state: CheckInCompositeState.Active,
        modeCategories: Map<CheckInMode, Map<Long, CategorySelection>>,
        selectionMode: Map<CheckInMode, CheckInScreenContract.SelectionMode>,
        requiredNotSelectedCategories: Map<CheckInMode, Set<Long>>,
        searchState: SearchDomainState
    ): CheckInScreenContract.UiState {
        // As with check-in, a mode with no stored selection mode counts as single selection.
        val mode =
            selectionMode[CheckInMode.Boarding] ?: CheckInScreenContract.SelectionMode.Single
        // In single selection the tag multi-select icon needs at least one boarding category and
        // several boardable users. In multiple selection only the search icon can remain.
        return CheckInScreenContract.UiState(
            title = Text.Res(R.string.check_in_title_boarding),
            menu = when (mode) {
                is CheckInScreenContract.SelectionMode.Single -> listOfNotNull(
                    mapMultiSelectionMenuIcon(
                        showSelection = !state.boardingCategories.isEmpty() &&
                                state.hasSeveralUsersForBoarding
                    ),
                    mapSearchMenuIcon(state.hasSeveralUsersForBoarding)
                )
                is CheckInScreenContract.SelectionMode.Multiple -> listOfNotNull(
                    mapSearchMenuIcon(state.hasSeveralUsersForBoarding)
                )
            },
            switcherModel = mapSwitcherModel(state, CheckInMode.Boarding, mode),
            items = listOfNotNull(
                PageItem(
                    CHECK_IN_PAGE_ID,
                    mapCheckInItems(
                        state, searchState,
                        selectionMode[CheckInMode.CheckIn] ?: CheckInScreenContract.SelectionMode.Single
                    )
                ),
                if (state.isBoardingEnabled) {
                    // The check-in page above is drawn with the check-in selection mode, while
                    // this page uses the boarding mode, so each page keeps its own selection.
                    PageItem(
                        BOARDING_PAGE_ID,
                        mapBoardingItems(state, searchState, mode)
                    )
                } else {
                    null
                },
            ),
            bottomBar = mapBottomBar(
                mode, state.boardingCategories,
                modeCategories[CheckInMode.Boarding] ?: emptyMap(),
                requiredNotSelectedCategories[CheckInMode.Boarding] ?: emptySet()
            ),
        )
    }

    /**
     * Produces the boarding page rows. No users at all and no boardable users get different
     * placeholders. Otherwise only users with canBeBoarded are searched, sorted and split into
     * not-boarded and boarded sections.
     */
    private fun mapBoardingItems(
        state: CheckInCompositeState.Active,
        searchState: SearchDomainState,
        selectionMode: CheckInScreenContract.SelectionMode,
    ): List<Item> = buildList<Item> {
        when {
            state.users.isEmpty() -> {
                add(mapNoUsers(CheckInMode.Boarding))
            }
            // Checked before the search filter, so a session where nobody can board shows its own
            // image instead of "no matches".
            !state.hasUsersForBoarding -> {
                add(mapNoUsersForBoarding())
            }
            else -> {
                // This pre-search list is the denominator in both boarding headers, so counts read
                // as visible rows out of all boardable users.
                val boardingUsers = state.users.filter { it.canBeBoarded }
                val filteredUsers = filterUsers(boardingUsers, searchState, state, CheckInMode.Boarding)
                if (filteredUsers.isEmpty()) {
                    add(mapNoUsersMatchingQuery())
                } else {
                    // Highlights are built as on the check-in page, with coloured tag highlights
                    // and uncoloured name highlights.
                    val highlights = getHighlights(searchState, null)
                    val highlightStyle = Text.Style.Color.Res(R.color.dark)
                    val tagsHighlights = getHighlights(searchState, highlightStyle)
                    // <- For section fill
                    val boarded = mutableListOf<RowTwoLinesItem>()
                    val boardedUserIds = mutableSetOf<Long>()
                    val notBoarded = mutableListOf<RowTwoLinesItem>()
                    val notBoardedUserIds = mutableSetOf<Long>()
                    // ->

                    sortUsers(filteredUsers).forEach { user ->
                        if (!state.isBoarded(user)) {
                            notBoarded.add(
                                RowTwoLinesItem(
                                    id = user.id.toString(),
                                    startImage = mapUserImage(user),
                                    title = RowTwoLinesItem.TitleModel.TextWithIcons(
                                        text = Text.Raw(
                                            value = user.user.displayName,
                                            highlights = highlights,
                                        )
                                    ),
                                    tags = commonMapper.mapUserTagsAndBookingNumbers(
                                        tagsIds = state.getBoardingTags(user),
                                        bookingNumbers = user.visibleIndex,
                                        highlights = tagsHighlights,
                                        state = state,
                                        ticketTypesText = user.ticketTypesText
                                    ),
                                    endModel = when (selectionMode) {
                                        is CheckInScreenContract.SelectionMode.Single -> {
                                            // In single selection a not-boarded row shows a Board
                                            // button as its end model rather than in the buttons
                                            // slot, and its Board parcel is separate from the
                                            // row's profile parcel.
                                            RowTwoLinesItem.EndModel.Button(
                                                RowTwoLinesItem.Button(
                                                    text = Text.Res(R.string.check_in_button_board),
                                                    style = RowTwoLinesItem.Button.Style.DISABLED_CLICKABLE,
                                                    parcel = CheckInScreenContract.Parcel.Board(user)
                                                )
                                            )
                                        }
                                        is CheckInScreenContract.SelectionMode.Multiple -> {
                                            // In multiple selection the Board button is replaced
                                            // by the same checkbox icon the other rows use.
                                            mapMultipleSelectionEndModel(selectionMode.selectedUsers, user.id)
                                        }
                                    },
                                    showDivider = false,
                                    parcel = if (selectionMode is CheckInScreenContract.SelectionMode.Single) {
                                        CheckInScreenContract.Parcel.UserProfile(user)
                                    } else {
                                        CheckInScreenContract.Parcel.SelectSingleUser(user.id)
                                    },
                                    buttons = null
                                )
                            )
                            notBoardedUserIds.add(user.id)
                        } else {
                            boarded.add(
                                RowTwoLinesItem(
                                    id = user.id.toString(),
                                    startImage = mapUserImage(user),
                                    title = RowTwoLinesItem.TitleModel.TextWithIcons(
                                        text = Text.Raw(
                                            value = user.user.displayName,
                                            highlights = highlights
                                        )
                                    ),
                                    tags = commonMapper.mapUserTagsAndBookingNumbers(
                                        tagsIds = state.getBoardingTags(user),
                                        bookingNumbers = user.visibleIndex,
                                        highlights = tagsHighlights,
                                        state = state,
                                        ticketTypesText = user.ticketTypesText
                                    ),
                                    endModel = mapEndModel(selectionMode, user.id),
                                    showDivider = false,
                                    parcel = if (selectionMode is CheckInScreenContract.SelectionMode.Single) {
                                        CheckInScreenContract.Parcel.UserProfile(user)
                                    } else {
                                        CheckInScreenContract.Parcel.SelectSingleUser(user.id)
                                    },
                                    buttons = null
                                )
                            )
                            boardedUserIds.add(user.id)
                        }
                    }

                    // Not-boarded rows come before boarded ones. For example, 8 boardable users
                    // with a search showing 2 not boarded gives the arguments "2" and "8".
                    if (notBoarded.isNotEmpty()) {
                        add(
                            SectionItem(
                                id = "NOT_BOARDED",
                                startImage = ResourceImage(R.drawable.ic_uikit_not_checked_in, R.color.error),
                                text = Text.Res(
                                    value = R.string.check_in_section_title_not_boarded,
                                    args = listOf(notBoarded.size.toString(), boardingUsers.size.toString()),
                                    style = Text.Style.Composite(
                                        Text.Style.Appearance(R.style.SubTitle1),
                                        Text.Style.Uppercase
                                    )
                                ),
                                endModel = mapSectionEndModel(notBoardedUserIds, selectionMode),
                                parcel = mapSectionParcel(notBoardedUserIds, selectionMode),
                                topRes = R.dimen.uikit_16_dp,
                                bottomRes = R.dimen.uikit_0_dp
                            )
                        )

                        addAll(notBoarded)
                    }

                    // In multiple selection the boarded section has its own select-all or
                    // remove-all over boardedUserIds only, separate from the not-boarded section.
                    if (boarded.isNotEmpty()) {
                        add(
                            SectionItem(
                                id = "BOARDED",
                                startImage = ResourceImage(R.drawable.ic_uikit_checked_in, R.color.green),
                                text = Text.Res(
                                    value = R.string.check_in_section_title_boarded,
                                    args = listOf(boarded.size.toString(), boardingUsers.size.toString()),
                                    style = Text.Style.Composite(
                                        Text.Style.Appearance(R.style.SubTitle1),
                                        Text.Style.Uppercase
                                    )
                                ),
                                endModel = mapSectionEndModel(boardedUserIds, selectionMode),
                                parcel = mapSectionParcel(boardedUserIds, selectionMode),
                                topRes = R.dimen.uikit_16_dp,
                                bottomRes = R.dimen.uikit_0_dp
                            )
                        )

                        addAll(boarded)
                    }
                }
            }
        }
    }

    /**
     * Header button text for a section in multiple selection. It reads "remove all" only when
     * every id in the section is already selected, and "select all" otherwise. For example,
     * section ids {1, 2, 3} with {1, 2} selected gives "select all", and adding 3 flips it to
     * "remove all".
     */
    private fun mapSectionEndModel(
        ids: Set<Long>,
        selectionMode: CheckInScreenContract.SelectionMode,
    ): SectionItem.EndModel? = when (selectionMode) {
        is CheckInScreenContract.SelectionMode.Single -> null
        is CheckInScreenContract.SelectionMode.Multiple -> {
            SectionItem.EndModel.Button(
                text = if (selectionMode.selectedUsers.containsAll(ids)) {
                    Text.Res(R.string.check_in_section_action_remove_all)
                } else {
                    Text.Res(R.string.check_in_section_action_select_all)
                }
            )
        }
    }

    /**
     * Uses the same containsAll test as mapSectionEndModel so the header label and its action
     * always agree. Select-all sends every id in the section, including ones already selected.
     * Remove-all sends every id in the section and leaves other sections' selections alone.
     */
    private fun mapSectionParcel(
        ids: Set<Long>,
        selectionMode: CheckInScreenContract.SelectionMode,
    ): CheckInScreenContract.Parcel? = when (selectionMode) {
        is CheckInScreenContract.SelectionMode.Single -> {
            null
        }
        is CheckInScreenContract.SelectionMode.Multiple -> {
            if (selectionMode.selectedUsers.containsAll(ids)) {
                CheckInScreenContract.Parcel.RemoveUsersFromSelection(ids)
            } else {
                CheckInScreenContract.Parcel.SelectUsers(ids)
            }
        }
    }

    /**
     * Wraps the shared user image in the row's start-image model, so the check-in and boarding
     * lists use the same image as other check-in screens.
     */
    private fun mapUserImage(user: CheckInUser) = RowTwoLinesItem.StartImage(
        commonMapper.mapUserImage(user),
        false
    )

    /**
     * Builds the check-in and no-show pair for unchecked rows. The check-in button always uses
     * DISABLED_CLICKABLE. The no-show button switches to ENABLED_NOT_CLICKABLE for a user already
     * marked NO_SHOW. Both buttons carry their parcels in every case.
     */
    private fun mapUserButtons(
        user: CheckInUser,
    ): RowTwoLinesItem.Buttons = RowTwoLinesItem.Buttons(
        primary = RowTwoLinesItem.Button(
            Text.Res(R.string.check_in_button_check_in),
            style = RowTwoLinesItem.Button.Style.DISABLED_CLICKABLE,
            parcel = CheckInScreenContract.Parcel.CheckIn(user)
        ),
        secondary = RowTwoLinesItem.Button(
            text = Text.Res(R.string.check_in_button_no_show),
            style = when (user.status) {
                CheckInStatus.NO_SHOW -> RowTwoLinesItem.Button.Style.ENABLED_NOT_CLICKABLE
                else -> RowTwoLinesItem.Button.Style.DISABLED_CLICKABLE
            },
            parcel = CheckInScreenContract.Parcel.NoShow(user)
        )
    )

    /**
     * Sorts by display name using String's natural order, which is case-sensitive, so "Zoe" comes
     * before "adam". sortedBy is stable, so equal names keep their input order.
     */
    private fun sortUsers(users: List<CheckInUser>) = users.sortedBy { it.user.displayName }

    /**
     * The switcher is shown only when there are two pages and the current mode is in single
     * selection. It disappears while a multiple selection is open.
     */
    private fun mapSwitcherModel(
        state: CheckInCompositeState.Active,
        checkInMode: CheckInMode,
        selectionMode: CheckInScreenContract.SelectionMode
    ): SwitcherModel? {
        return if (
            state.isBoardingEnabled &&
            selectionMode is CheckInScreenContract.SelectionMode.Single
        ) {
            // The item ids reuse the page ids, so selectedId points at the same id as the PageItem
            // of the current mode.
            SwitcherModel(
                left = SwitcherItem(
                    id = CHECK_IN_PAGE_ID,
                    text = Text.Res(R.string.check_in_title_check_in),
                    parcel = CheckInScreenContract.Parcel.ChangeCheckInMode(CheckInMode.CheckIn)
                ),
                right = SwitcherItem(
                    id = BOARDING_PAGE_ID,
                    text = Text.Res(R.string.check_in_title_boarding),
                    parcel = CheckInScreenContract.Parcel.ChangeCheckInMode(CheckInMode.Boarding)
                ),
                selectedId = when(checkInMode) {
                    CheckInMode.CheckIn -> CHECK_IN_PAGE_ID
                    CheckInMode.Boarding -> BOARDING_PAGE_ID
                }
            )
        } else {
            null
        }
    }

    /**
     * The end icon for rows that follow the shared rule: a non-clickable arrow in single
     * selection, and a clickable checkbox in multiple selection that reflects whether this user is
     * selected.
     */
    private fun mapEndModel(
        selectionMode: CheckInScreenContract.SelectionMode,
        userId: Long,
    ): RowTwoLinesItem.EndModel = when (selectionMode) {
        is CheckInScreenContract.SelectionMode.Single -> {
            mapSingleSelectionEndModel()
        }
        is CheckInScreenContract.SelectionMode.Multiple -> {
            mapMultipleSelectionEndModel(selectionMode.selectedUsers, userId)
        }
    }

    /**
     * The checkbox is on when the user's id is in the selected set and off otherwise. It is marked
     * clickable so the checkbox itself accepts taps, alongside the row's SelectSingleUser parcel.
     */
    private fun mapMultipleSelectionEndModel(
        selectedIds: Set<Long>,
        userId: Long,
    ): RowTwoLinesItem.EndModel {
        return RowTwoLinesItem.EndModel.Icon(
            when (selectedIds.contains(userId)) {
                true -> ResourceImage(R.drawable.ic_uikit_checkbox_on)
                false -> ResourceImage(R.drawable.ic_uikit_checkbox_off)
            },
            clickable = true
        )
    }

    /**
     * A non-clickable arrow, so in single selection only the row itself reacts to taps.
     */
    private fun mapSingleSelectionEndModel(): RowTwoLinesItem.EndModel {
        return RowTwoLinesItem.EndModel.Icon(
            ResourceImage(R.drawable.ic_uikit_arrow_right),
            clickable = false
        )
    }

    /**
     * In single selection, builds one dropdown per category of the current mode, in the list's
     * order. In multiple selection, builds cancel and assign-tags buttons instead. The dropdown
     * text depends on that category's entry in the selection map, and required categories still
     * missing a tag are drawn in the ERROR state.
     */
    private fun mapBottomBar(
        selectionMode: CheckInScreenContract.SelectionMode,
        categories: List<CheckInTagCategory>,
        categoryToSelectedTag: Map<Long, CategorySelection>,
        requiredNotSelectedCategories: Set<Long>
    ): CheckInScreenContract.UiState.BottomBar? = when (selectionMode) {
        is CheckInScreenContract.SelectionMode.Single -> {
            CheckInScreenContract.UiState.BottomBar.Items(
                value = categories.map { category ->
                    val selected = categoryToSelectedTag[category.category.id]
                    val hint: Text?
                    val placeholder: Text
                    // There are three cases. None shows "--" with the category name as hint. Tag
                    // shows the tag name, and its hint carries the required marker when the
                    // category is required. Anything else, including a category with no map entry,
                    // shows a "select" prompt with no hint.
                    when (selected) {
                        is CategorySelection.None -> {
                            placeholder = Text.Raw("--")
                            hint = Text.Raw(category.category.name)
                        }
                        is CategorySelection.Tag -> {
                            placeholder = Text.Raw(selected.tag.name)
                            // Only a category with a chosen tag wraps its hint in the required
                            // marker. In the None case the hint is always the plain name.
                            hint = when (category.isRequired()) {
                                true -> {
                                    Text.Res(
                                        R.string.check_in_required_category_marker,
                                        listOf(category.category.name)
                                    )
                                }
                                false -> {
                                    Text.Raw(category.category.name)
                                }
                            }
                        }
                        else -> {
                            // The prompt's single argument is the category name, or for a required
                            // category a nested resource that adds the marker, so the marker is
                            // shown before anything is picked.
                            placeholder = Text.Res(
                                R.string.check_in_select_category,
                                when (category.isRequired()) {
                                    true -> listOf(
                                        Text.Res(
                                            R.string.check_in_required_category_marker,
                                            listOf(category.category.name)
                                        )
                                    )
                                    false -> listOf(category.category.name)
                                }
                            )
                            hint = null
                        }
                    }
                    // The dropdown id and the TagPicker parcel both use the category id. The
                    // parcel tells the screen which category's tags to offer, and the id keeps
                    // rows stable between renders.
                    DropdownItem(
                        id = category.category.id,
                        model = DropdownModel(
                            hint = hint?.let { DropdownModel.Hint.Inner(hint) },
                            value = placeholder,
                            state = when (requiredNotSelectedCategories.contains(category.category.id)) {
                                true -> DropdownModel.State.ERROR
                                false -> DropdownModel.State.REGULAR
                            }
                        ),
                        parcel = CheckInScreenContract.Parcel.TagPicker(category.category.id)
                    )
                }
            )
        }
        is CheckInScreenContract.SelectionMode.Multiple -> {
            // The assign button shows how many users are selected and is disabled at zero. For
            // example, 3 selected users give the argument "3" and an enabled button.
            CheckInScreenContract.UiState.BottomBar.Buttons(
                left = Text.Res(R.string.check_in_bottom_action_cancel),
                right = Text.Res(
                    value = R.string.check_in_assign_tags_placeholder,
                    args = listOf(selectionMode.selectedUsers.size.toString())
                ),
                rightEnabled = selectionMode.selectedUsers.isNotEmpty()
            )
        }
    }

    /**
     * All full-screen placeholders share the id "empty_item". Only one of them is added to a page
     * at a time, so the shared id does not clash within a list.
     */
    private fun mapNoUsers(checkInMode: CheckInMode): Item = FullScreenStateItem(
        id = "empty_item",
        image = ResourceImage(R.drawable.img_uikit_ghost),
        title = when (checkInMode) {
            CheckInMode.CheckIn -> Text.Res(R.string.check_in_empty_users_list_check_in)
            CheckInMode.Boarding -> Text.Res(R.string.check_in_empty_users_list_boarding)
        },
        description = null,
        button = null
    )

    /**
     * Shown when search hides every user on a page that has users.
     */
    private fun mapNoUsersMatchingQuery(): Item = FullScreenStateItem(
        id = "empty_item",
        image = ResourceImage(R.drawable.img_uikit_empty_search),
        title = Text.Res(R.string.check_in_search_empty_users_list),
        description = null,
        button = null
    )

    /**
     * Shown on the boarding page when the session has users but hasUsersForBoarding is false.
     */
    private fun mapNoUsersForBoarding(): Item = FullScreenStateItem(
        id = "empty_item",
        image = ResourceImage(R.drawable.img_uikit_check_in_no_users_for_boarding),
        title = Text.Res(R.string.check_in_empty_boarding_list),
        description = null,
        button = null
    )

    /**
     * The loading screen is a single check-in page filled with LOADING_ITEMS skeleton rows. It has
     * no menu, switcher or bottom bar, so no action can be started before content arrives.
     */
    private fun mapLoading(): CheckInScreenContract.UiState {
        return CheckInScreenContract.UiState(
            title = Text.Res(R.string.check_in_title_check_in),
            bottomBar = null,
            menu = emptyList(),
            switcherModel = null,
            items = listOf(
                PageItem(
                    CHECK_IN_PAGE_ID,
                    commonUiMapper.mapRowTwoLinesLoadings(LOADING_ITEMS)
                )
            )
        )
    }

    /**
     * Unlike loading, the error placeholder is put straight into items without a PageItem around
     * it, together with the check-in title and no controls.
     */
    private fun mapError(): CheckInScreenContract.UiState {
        return CheckInScreenContract.UiState(
            title = Text.Res(R.string.check_in_title_check_in),
            bottomBar = null,
            menu = emptyList(),
            switcherModel = null,
            items = listOf(
                FullScreenStateItem(
                    "empty_item",
                    ResourceImage(R.drawable.img_uikit_ghost),
                    title = Text.Res(R.string.check_in_error),
                    description = null,
                    button = null
                )
            )
        )
    }

    /**
     * Shows the tag icon only when asked. Its parcel switches to a Multiple selection built with
     * no arguments, so each multi-select session starts from that mode's defaults.
     */
    private fun mapMultiSelectionMenuIcon(
        showSelection: Boolean,
    ): MenuItem? = if (showSelection) {
        createMenuIcon(
            id = MENU_MULTIPLE_SELECTION,
            drawableRes = R.drawable.ic_uikit_tag,
            style = MenuItem.Style.WITHOUT_BACKGROUND,
            parcel = CheckInScreenContract.Parcel
                .ChangeSelectionMode(CheckInScreenContract.SelectionMode.Multiple())
        )
    } else {
        null
    }

    /**
     * The search icon shows only when asked. The callers pass true only when there is more than
     * one user to search.
     */
    private fun mapSearchMenuIcon(showSearch: Boolean): MenuItem? = if (showSearch) {
        createMenuIcon(
            id = MENU_SEARCH,
            drawableRes = R.drawable.ic_uikit_search,
            style = MenuItem.Style.WITHOUT_BACKGROUND,
            parcel = CheckInScreenContract.Parcel.Search
        )
    } else {
        null
    }

    /**
     * Returns a single case-insensitive, bold highlight for the whole query string, coloured only
     * when a style is given. It returns null when search is closed or the query is empty, which
     * callers use to mean "no highlighting".
     */
    private fun getHighlights(
        searchState: SearchDomainState,
        highlightStyle: Text.Style.Color?
    ): List<Text.Highlight>?  {
        // This is the same condition filterUsers uses, so text is highlighted exactly when the
        // list is being filtered.
        return if (searchState.opened && searchState.query.isNotEmpty()) {
            listOf(
                Text.Highlight(
                    searchState.query,
                    ignoreCase = true,
                    style = Text.Highlight.Style(bold = true, color = highlightStyle)
                )
            )
        } else {
            null
        }
    }

    /**
     * Keeps a user when any of three checks matches, all case-insensitive: the display name, any
     * value in the user's search index, or the name of one of the user's tags for this mode. For
     * example, "ann" keeps "Joanna" through her name alone. With search closed or an empty query
     * the list is returned unchanged.
     */
    private fun filterUsers(
        users: List<CheckInUser>,
        searchState: SearchDomainState,
        checkInState: CheckInCompositeState.Active,
        checkInMode: CheckInMode
    ): List<CheckInUser> {
        return if (searchState.opened && searchState.query.isNotEmpty()) {
            users.filter { user ->
                user.user.displayName.contains(searchState.query, ignoreCase = true) ||
                        user.searchIndex?.any { it.value.contains(searchState.query, ignoreCase = true) } == true ||
                        matchTags(checkInState, user, checkInMode, searchState)
            }
        } else {
            users
        }
    }

    /**
     * Checks tags only for the given mode, so on the boarding page a user is not found through a
     * check-in tag. Ids that getTagById cannot resolve, and tags with null or empty names, never
     * match.
     */
    private fun matchTags(
        checkInState: CheckInCompositeState.Active,
        user: CheckInUser,
        checkInMode: CheckInMode,
        searchState: SearchDomainState
    ): Boolean {
        val tags = when (checkInMode) {
            CheckInMode.CheckIn -> checkInState.getCheckInTags(user)
            CheckInMode.Boarding -> checkInState.getBoardingTags(user)
        }

        return if (tags.isNotEmpty()) {
            tags.any { tagId ->
                val tagName = checkInState.getTagById(tagId)?.name
                !tagName.isNullOrEmpty() && tagName.contains(searchState.query, ignoreCase = true)
            }
        } else {
            false
        }
    }

    /**
     * The page ids serve both as PageItem ids and as switcher item ids, so changing one means
     * changing how the switcher finds its page. The menu ids name the toolbar icons.
     */
    private companion object {
        /**
         * Number of skeleton rows drawn on the loading screen.
         */
        const val LOADING_ITEMS = 10
        const val CHECK_IN_PAGE_ID = "check_in_page"
        const val BOARDING_PAGE_ID = "boarding_page"
        const val MENU_MULTIPLE_SELECTION = "MENU_MULTIPLE_SELECTION"
        const val MENU_SEARCH = "MENU_SEARCH"
        const val MENU_SCANNER = "MENU_SCANNER"
    }
}
