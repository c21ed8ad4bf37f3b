/*
 * Turns the profile screen's domain state, which holds a check-in state, an app user and a target
 * user id, into a UiState for that user's check-in profile. mapState merges the two content
 * sources and picks loaded content, then loading, then error. Loaded content goes through
 * mapContent, and only an active check-in builds rows. The note, email and phone rows pass through
 * mapItemWithPermissionsCheck, which hides or enables each row from the app user's CHECK_IN
 * permissions and hands off to mapItem. Closed, updating and error states give a title with no
 * rows, and loading gives placeholder rows.
 */
package com.solvodex.client.features.feature_check_in.ui.user_profile

import com.solvodex.client.R
import com.solvodex.client.base.mergeContent
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagCategory
import com.solvodex.client.features.feature_check_in.ui.mapper.CheckInCommonMapper
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.DomainState
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.Parcel
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract.UiState
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.text.MaxLines
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuIcon
import com.solvodex.client.v2.domain.model.Permissions
import com.solvodex.client.v2.domain.model.anyOf
import com.solvodex.client.v2.domain.model.isGranted
import com.solvodex.client.v2.domain.model.User

class CheckInUserProfileScreenMapper(
    private val commonUiMapper: CommonUiMapper,
    private val checkInCommonMapper: CheckInCommonMapper
) : ScreenStateMapper<DomainState, UiState> {
    /**
     * The merged content is a pair: first is the CheckInCompositeState and second is the app User,
     * matching the argument order of mergeContent.
     */
    override fun mapState(domain: DomainState): UiState {
        val data = mergeContent(domain.checkInState, domain.appUser)
        val content = data.content
        // Content is checked before the loading flag, so data that is already loaded stays on
        // screen even while a reload is running. The error layout appears only when there is no
        // content and nothing is loading.
        return when {
            content != null -> mapContent(domain.userId, content.first, content.second)
            data.loading -> mapLoading()
            else -> mapError()
        }
    }

    private fun mapContent(
        userId: Long,
        state: CheckInCompositeState,
        appUser: User
    ): UiState {
        // Updating is shown the same way as Closed, so the rows disappear until the state becomes
        // Active again.
        return when (state) {
            is CheckInCompositeState.Active -> mapActiveState(userId, state, appUser)
            is CheckInCompositeState.Closed -> mapClosedState()
            is CheckInCompositeState.Updating -> mapClosedState()
        }
    }

    private fun mapActiveState(
        userId: Long,
        state: CheckInCompositeState.Active,
        appUser: User
    ): UiState {
        val user = state.getUser(userId)
        // Entries are sorted by their tag sort order before lookup, and any that getTagById cannot
        // resolve are dropped by mapNotNull. The chips therefore keep the configured order without
        // gaps.
        val tags = state.getCheckInTags(user).sortedBy(state::getTagSortOrder)
            .mapNotNull(state::getTagById)
        val boardingTags = state.getBoardingTags(user).sortedBy(state::getTagSortOrder)
            .mapNotNull(state::getTagById)
        // This when covers every CheckInStatus, so a new status value must get a placeholder here.
        // PENDING is tinted with the warning colour, while ERROR and RETRY_LATER use the error
        // colour.
        val tagsPlaceholder = when (user.status) {
            CheckInStatus.CHECKED_IN -> Text.Res(R.string.check_in_status_checked_in)
            CheckInStatus.NO_SHOW -> Text.Res(R.string.check_in_status_no_show)
            CheckInStatus.PENDING -> Text.Res(
                R.string.check_in_status_pending,
                style = Text.Style.Color.Res(R.color.warning)
            )

            CheckInStatus.ERROR -> Text.Res(
                R.string.check_in_error_contact_office,
                style = Text.Style.Color.Res(R.color.error)
            )

            CheckInStatus.RETRY_LATER -> Text.Res(
                R.string.check_in_error_retry_later,
                style = Text.Style.Color.Res(R.color.error)
            )

            CheckInStatus.UNKNOWN -> Text.Res(R.string.check_in_status_not_checked_in)
        }

        // The boarding placeholder depends only on isBoarded. Whether the row can be tapped
        // depends on canBeBoarded, which is checked separately below.
        val boardingPlaceholder = if (state.isBoarded(user)) Text.Res(R.string.check_in_status_boarded)
        else Text.Res(R.string.check_in_status_not_boarded)

        // Only the size of this list is used, as the more-than-one condition for the party members
        // row.
        val memberMembers = state.getPartyMembers(user)
        // Check-in tags can't be edited while the check-in is pending or failed
        val canAssignCheckInTags = user.status != CheckInStatus.PENDING && user.status != CheckInStatus.ERROR
        return UiState(
            image = checkInCommonMapper.mapUserImage(user),
            title = Text.Raw(user.user.displayName),
            status = Text.Res(R.string.check_in_user_profile_status),
            menu = listOfNotNull(
                user.tourConversationUniqueName?.let {
                    // The chat icon is built only when the user has a tour conversation name.
                    // Otherwise listOfNotNull leaves the menu empty.
                    createMenuIcon(
                        "chat_menu",
                        R.drawable.ic_uikit_chat,
                        style = MenuItem.Style.WITHOUT_BACKGROUND,
                        parcel = Parcel.Chat(it)
                    )
                }
            ),
            items = buildList {
                // The check-in row is always added. Its arrow and its AssignTags parcel share one
                // condition, so PENDING and ERROR users show tags with no way in, while every
                // other status, RETRY_LATER included, stays assignable.
                add(
                    RowTwoLinesItem(
                        id = "check-in",
                        startImage = null,
                        title = RowTwoLinesItem.TitleModel.TextWithIcons(
                            Text.Res(R.string.check_in_user_profile_label_check_in)
                        ),
                        text = null,
                        tags = mapTags(tagsPlaceholder, tags),
                        endModel = if (canAssignCheckInTags) {
                            RowTwoLinesItem.EndModel.Icon(ResourceImage(R.drawable.ic_uikit_arrow_right), false)
                        } else {
                            null
                        },
                        parcel = if (canAssignCheckInTags) {
                            Parcel.AssignTags(CheckInMode.CheckIn, user)
                        } else {
                            null
                        }
                    )
                )

                // An empty notes string counts as missing, so the add-notes prompt shows instead
                // of a blank line. The row is omitted without READ_DETAILS and opens the editor
                // when UPDATE_DETAILS is also granted.
                mapItemWithPermissionsCheck(
                    itemId = "check-in-notes",
                    titleRes = R.string.check_in_user_profile_label_check_in_notes,
                    actualText = user.checkInNotes?.ifEmpty { null }?.let { Text.Raw(it) },
                    emptyTextRes = R.string.check_in_user_profile_label_add_check_in_notes,
                    editParcel = Parcel.EditCheckInNotes(user),
                    viewParcel = Parcel.ViewCheckInNotes(user),
                    appUser = appUser,
                    editAction = Permissions.Action.UPDATE_DETAILS,
                    viewAction = Permissions.Action.READ_DETAILS,
                    maxLines = MaxLines.Limited(NOTES_PREVIEW_MAX_LINES)
                )?.let(::add)

                // The boarding row exists only when boarding is enabled for the check-in. Its
                // arrow and parcel depend on the user's canBeBoarded, not on app-user permissions.
                if (state.isBoardingEnabled) {
                    add(
                        RowTwoLinesItem(
                            id = "boarding",
                            startImage = null,
                            title = RowTwoLinesItem.TitleModel.TextWithIcons(
                                Text.Res(R.string.check_in_user_profile_label_boarding)
                            ),
                            text = null,
                            tags = mapTags(boardingPlaceholder, boardingTags),
                            endModel = if (user.canBeBoarded) {
                                RowTwoLinesItem.EndModel.Icon(ResourceImage(R.drawable.ic_uikit_arrow_right), false)
                            } else {
                                null
                            },
                            parcel = if (user.canBeBoarded) {
                                Parcel.AssignTags(CheckInMode.Boarding, user)
                            } else {
                                null
                            }
                        )
                    )
                }

                // Both editParcel and editAction are null, so canEdit is always false here. The
                // row opens ViewBookingNotes only when non-empty notes exist, and otherwise shows
                // the empty-notes text with no arrow.
                mapItemWithPermissionsCheck(
                    itemId = "booking-notes",
                    titleRes = R.string.check_in_user_profile_label_booking_notes,
                    actualText = user.bookingInNotes?.ifEmpty { null }?.let { Text.Raw(it) },
                    emptyTextRes = R.string.check_in_user_profile_label_empty_booking_notes,
                    editParcel = null,
                    viewParcel = Parcel.ViewBookingNotes(user),
                    appUser = appUser,
                    editAction = null,
                    viewAction = Permissions.Action.READ_DETAILS,
                    maxLines = MaxLines.Limited(NOTES_PREVIEW_MAX_LINES)
                )?.let(::add)

                add(
                    SectionItem(
                        id = "general_info",
                        text = Text.Res(R.string.check_in_user_profile_section_general_info),
                        topRes = R.dimen.uikit_24_dp,
                        bottomRes = R.dimen.uikit_0_dp
                    )
                )

                // The booking numbers are shown as uppercase grey chips. When visibleIndex is null
                // or empty, the placeholder line appears and the chip list is null or empty,
                // respectively.
                add(
                    RowTwoLinesItem(
                        id = "booking_numbers",
                        startImage = null,
                        title = RowTwoLinesItem.TitleModel.TextWithIcons(
                            Text.Res(R.string.check_in_user_profile_label_booking_number)
                        ),
                        text = if (user.visibleIndex.isNullOrEmpty()) {
                            RowTwoLinesItem.TextModel(Text.Res(R.string.check_in_user_profile_label_empty_booking_number))
                        } else {
                            null
                        },
                        tags = user.visibleIndex?.map {
                            TagItem(
                                id = it.id,
                                value = Text.Raw(it.value, style = Text.Style.Uppercase),
                                background = R.drawable.bg_uikit_tag_grey_lighter,
                                textStyle = TagItem.TextStyle.TAG
                            )
                        },
                        endModel = null
                    )
                )

                // The email has no empty fallback, so the raw address is shown as it is. With no
                // viewParcel, the row only becomes tappable when UPDATE_EMAIL allows editing.
                mapItemWithPermissionsCheck(
                    itemId = "email",
                    titleRes = R.string.check_in_user_profile_label_email,
                    actualText = Text.Raw(user.user.email),
                    emptyTextRes = null,
                    editParcel = Parcel.EditEmail(user),
                    viewParcel = null,
                    appUser = appUser,
                    editAction = Permissions.Action.UPDATE_EMAIL,
                    viewAction = Permissions.Action.READ_EMAIL,
                    maxLines = MaxLines.Unlimited
                )?.let(::add)

                // The phone is wrapped as Text.Phone, and an empty string falls back to the
                // empty-phone text. As with email, tapping is offered only through UPDATE_PHONE.
                mapItemWithPermissionsCheck(
                    itemId = "phone",
                    titleRes = R.string.check_in_user_profile_label_phone,
                    actualText = user.user.phone?.ifEmpty { null }?.let { Text.Phone(it) },
                    emptyTextRes = R.string.check_in_user_profile_label_empty_phone,
                    editParcel = Parcel.EditPhone(user),
                    viewParcel = null,
                    appUser = appUser,
                    editAction = Permissions.Action.UPDATE_PHONE,
                    viewAction = Permissions.Action.READ_PHONE,
                    maxLines = MaxLines.Unlimited
                )?.let(::add)

                // The party members link needs READ_DETAILS and at least two entries from
                // getPartyMembers.
                if (appUser.permissions.isGranted(Permissions.Scope.CHECK_IN, anyOf(Permissions.Action.READ_DETAILS)) && memberMembers.size > 1) {
                    add(
                        RowItem(
                            id = "party_members",
                            text = Text.Res(R.string.check_in_user_profile_label_party_members),
                            endModel = RowItem.EndModel.Image(ResourceImage(R.drawable.ic_uikit_arrow_right), false),
                            showDivider = false,
                            parcel = Parcel.PartyMembers
                        )
                    )
                }
            }
        )
    }

    /**
     * The first chip is always the status placeholder with id "prefix" on a transparent
     * background. Text.SEMICOLON is appended only when tag chips follow. For example, a
     * placeholder with tags A and B gives three chips: the placeholder plus semicolon, then A,
     * then B. With no tags, only the bare placeholder chip is produced.
     */
    private fun mapTags(prefix: Text, tags: List<CheckInTagCategory.Tag>): List<TagItem> {
        return buildList {
            add(
                TagItem(
                    id = "prefix",
                    value = if (tags.isEmpty()) {
                        prefix
                    } else {
                        Text.Composite(prefix, Text.SEMICOLON)
                    },
                    background = R.drawable.bg_uikit_tag_transparent,
                    textStyle = TagItem.TextStyle.TAG
                )
            )

            for (tag in tags) {
                add(
                    TagItem(
                        id = tag.id,
                        value = Text.Raw(tag.name),
                        background = R.drawable.bg_uikit_blue_tag,
                        textStyle = TagItem.TextStyle.TAG
                    )
                )
            }
        }
    }

    /**
     * Returns null when the view action is not granted, and callers skip the row through
     * ?.let(::add). When a row is produced, edit wins over view. With READ_DETAILS and
     * UPDATE_DETAILS but empty notes, the row shows an arrow with the edit parcel. With only
     * READ_DETAILS and notes "abc", it shows the view parcel. With only READ_DETAILS and no notes,
     * it shows neither an arrow nor a parcel.
     */
    private fun mapItemWithPermissionsCheck(
        itemId: String,
        titleRes: Int,
        actualText: Text?,
        emptyTextRes: Int?,
        editParcel: Parcel?,
        viewParcel: Parcel?,
        appUser: User,
        editAction: Permissions.Action?,
        viewAction: Permissions.Action,
        maxLines: MaxLines
    ): Item? {
        return if (appUser.permissions.isGranted(Permissions.Scope.CHECK_IN, anyOf(viewAction))) {
            // A null editAction short-circuits before any permission lookup, which keeps rows such
            // as booking notes view-only.
            val canEdit = editAction != null && appUser.permissions
                .isGranted(Permissions.Scope.CHECK_IN, anyOf(editAction))
            // Viewing needs actual text, so an empty value never opens a read-only viewer.
            val canView = viewParcel != null && actualText != null

            mapItem(
                itemId = itemId,
                titleRes = titleRes,
                actualText = actualText,
                emptyTextRes = emptyTextRes,
                showArrow = canEdit || canView,
                maxLines = maxLines,
                parcel = when {
                    canEdit -> editParcel
                    canView -> viewParcel
                    else -> null
                }
            )
        } else {
            null
        }
    }

    /**
     * The second line falls back from the actual text, to the empty-text resource, to Text.EMPTY.
     * This lets email pass no empty resource without risking a null.
     */
    private fun mapItem(
        itemId: String,
        titleRes: Int,
        actualText: Text?,
        emptyTextRes: Int?,
        showArrow: Boolean,
        maxLines: MaxLines,
        parcel: Parcel?
    ): Item {
        return RowTwoLinesItem(
            id = itemId,
            startImage = null,
            title = RowTwoLinesItem.TitleModel.TextWithIcons(Text.Res(titleRes)),
            text = RowTwoLinesItem.TextModel(
                actualText ?: emptyTextRes?.let { Text.Res(it) } ?: Text.EMPTY,
                maxLines
            ),
            endModel = if (showArrow) {
                // The arrow and the parcel are tied to the same flag, so a parcel is never
                // attached to a row that shows no arrow.
                RowTwoLinesItem.EndModel.Icon(ResourceImage(R.drawable.ic_uikit_arrow_right), false)
            } else {
                null
            },
            parcel = if (showArrow) parcel else null
        )
    }

    /**
     * Used for both Closed and Updating. The generic title replaces the user's name because no
     * user is looked up in these states.
     */
    private fun mapClosedState(): UiState {
        return UiState(
            image = null,
            title = Text.Res(R.string.check_in_user_profile_title),
            status = Text.Res(R.string.check_in_user_profile_status),
            menu = emptyList(),
            items = emptyList(),
        )
    }

    /**
     * Shows LOADING_ITEMS placeholder rows from commonUiMapper while the data is still loading.
     */
    private fun mapLoading(): UiState {
        return UiState(
            image = null,
            title = Text.Res(R.string.check_in_user_profile_title),
            status = Text.Res(R.string.check_in_user_profile_status),
            menu = emptyList(),
            items = commonUiMapper.mapRowTwoLinesLoadings(LOADING_ITEMS)
        )
    }

    /**
     * Has the same shape as the closed state, with an empty list and no image or menu.
     */
    private fun mapError(): UiState {
        return UiState(
            image = null,
            title = Text.Res(R.string.check_in_user_profile_title),
            status = Text.Res(R.string.check_in_user_profile_status),
            menu = emptyList(),
            items = emptyList(),
        )
    }

    private companion object {
        /**
         * The number of placeholder rows shown while loading.
         */
        const val LOADING_ITEMS = 10
        /**
         * The line limit for check-in and booking notes previews. Email and phone are unlimited
         * instead.
         */
        const val NOTES_PREVIEW_MAX_LINES = 2
    }
}
