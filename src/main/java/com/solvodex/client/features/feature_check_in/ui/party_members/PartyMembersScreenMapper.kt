/*
 * Turns the check-in domain state into the party members screen: a header for the current user and
 * a sectioned list of that user's party members. mapState picks a branch from the loaded data.
 * Only an active check-in produces a real list, which mapActiveState builds by sorting members by
 * display name and placing each one in a single status bucket. Each non-empty bucket gets a
 * section header, and the buckets are then joined in a fixed order. Closed, updating and error
 * states give an empty screen, and loading gives placeholder rows. All row images and tags come
 * from CheckInCommonMapper.
 */
package com.solvodex.client.features.feature_check_in.ui.party_members

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.features.feature_check_in.ui.mapper.CheckInCommonMapper
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreenContract.DomainState
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreenContract.UiState
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.text.MaxLines

/**
 * Holds no mutable state, only the two injected mappers, so one instance can map any number of
 * states.
 */
internal class PartyMembersScreenMapper(
    private val checkInCommonMapper: CheckInCommonMapper,
    private val commonUiMapper: CommonUiMapper
) : ScreenStateMapper<DomainState, UiState> {

    private companion object {
        /**
         * Number of placeholder rows passed to mapRowTwoLinesLoadings while the check-in state is
         * loading.
         */
        private const val LOADING_ITEMS = 10
    }

    override fun mapState(domain: DomainState): UiState {
        // Content is checked first, so a state that has content and also has loading set shows the
        // member list rather than placeholders; loading in turn wins over error.
        return when {
            domain.checkInState.content != null ->
                mapContent(domain.userId, domain.checkInState.content)
            domain.checkInState.loading -> mapLoading()
            // A state with no content, not loading and no error falls to the else branch, which
            // also yields the empty screen.
            domain.checkInState.error != null -> mapError()

            //TODO: duplicates mapError()
            else -> mapError()
        }
    }

    private fun mapContent(userId: Long, state: CheckInCompositeState): UiState {
        // The when has no else, so it must cover every CheckInCompositeState subtype; Updating
        // renders the same empty screen as Closed.
        return when (state) {
            is CheckInCompositeState.Closed -> mapClosedState()
            is CheckInCompositeState.Active -> mapActiveState(userId, state)

            //TODO: duplicates mapClosedState()
            is CheckInCompositeState.Updating -> mapClosedState()
        }
    }

    /**
     * Header fields come from the user found by userId. Each party member lands in exactly one
     * bucket, and the buckets are later joined in order: not checked in (with retry-later rows
     * appended), errors, pending, checked in, boarded.
     */
    private fun mapActiveState(userId: Long, state: CheckInCompositeState.Active): UiState {
        val user = state.getUser(userId)
        val image = checkInCommonMapper.mapUserImage(user)
        val title = Text.Raw(user.user.displayName)
        val subtitle = Text.Res(R.string.check_in_party_members_subtitle)

        val notCheckedIn = mutableListOf<Item>()
        val retryLater = mutableListOf<Item>()
        val errors = mutableListOf<Item>()
        val pending = mutableListOf<Item>()
        val checkedIn = mutableListOf<Item>()
        val boarded = mutableListOf<Item>()

        // Rows are appended in iteration order, so sorting first keeps every section alphabetical
        // by plain String order, where uppercase comes before lowercase. Example: Cara and Ann
        // pending and Ben checked in give PENDING: Ann, Cara, then CHECKED_IN: Ben.
        for (member in sortUsers(state.getPartyMembers(user))) {
            // Boarding is tested before status, so a boarded member shows only under BOARDED, with
            // boarding tags, whatever their check-in status. A member who is not boarded and whose
            // status is not handled below gets no row at all.
            if (state.isBoarded(member)) {
                boarded += mapUser(member, state, state.getBoardingTags(member))
            } else when (member.status) {
                // NO_SHOW and UNKNOWN are both shown as not checked in.
                CheckInStatus.NO_SHOW, CheckInStatus.UNKNOWN -> {
                    notCheckedIn += mapUser(member, state, state.getCheckInTags(member))
                }

                // These rows differ from mapUser by a red retry-later line under the tags. They
                // are kept apart so they can follow the NO_SHOW/UNKNOWN rows under the same
                // header.
                CheckInStatus.RETRY_LATER -> {
                    retryLater += RowTwoLinesItem(
                        id = member.id.toString(),
                        startImage = mapUserImage(member),
                        title = RowTwoLinesItem.TitleModel.TextWithIcons(
                            text = Text.Raw(member.user.displayName)
                        ),
                        tags = checkInCommonMapper.mapUserTagsAndBookingNumbers(
                            state.getCheckInTags(member),
                            member.visibleIndex,
                            null,
                            state,
                            member.ticketTypesText
                        ),
                        bottomText = Text.Res(
                            R.string.check_in_error_retry_later,
                            style = Text.Style.Color.Res(R.color.error)
                        ),
                        endModel = RowTwoLinesItem.EndModel.Icon(ResourceImage(R.drawable.ic_uikit_arrow_right), false)
                    )
                }

                // Error rows carry no tags; the red contact-office text has unlimited lines, so
                // the whole message wraps instead of being cut off.
                CheckInStatus.ERROR -> {
                    errors += RowTwoLinesItem(
                        id = member.id.toString(),
                        startImage = mapUserImage(member),
                        title = RowTwoLinesItem.TitleModel.TextWithIcons(
                            text = Text.Raw(member.user.displayName)
                        ),
                        text = RowTwoLinesItem.TextModel(
                            value = Text.Res(
                                R.string.check_in_error_contact_office,
                                style = Text.Style.Color.Res(R.color.error)
                            ),
                            maxLines = MaxLines.Unlimited
                        ),
                        endModel = RowTwoLinesItem.EndModel.Icon(ResourceImage(R.drawable.ic_uikit_arrow_right), false)
                    )
                }

                CheckInStatus.PENDING -> {
                    pending += mapUser(member, state, state.getCheckInTags(member))
                }

                CheckInStatus.CHECKED_IN -> {
                    checkedIn += mapUser(member, state, state.getCheckInTags(member))
                }

                else -> Unit
            }
        }

        // The header is added when either list has rows, so a party whose only not-checked-in
        // members are retry-later still gets the NOT_CHECKED_IN header. Inserting it at index 0
        // before the merge keeps it above both kinds of row.
        if (notCheckedIn.isNotEmpty() || retryLater.isNotEmpty()) {
            notCheckedIn.add(
                index = 0,
                element = SectionItem(
                    id = "NOT_CHECKED_IN",
                    startImage = ResourceImage(
                        drawable = R.drawable.ic_uikit_not_checked_in,
                        tintColor = R.color.error
                    ),
                    text = Text.Res(
                        R.string.check_in_party_members_section_not_checked_in,
                        style = Text.Style.Composite(
                            Text.Style.Appearance(R.style.SubTitle1),
                            Text.Style.Uppercase
                        )
                    ),
                    topRes = R.dimen.uikit_16_dp,
                    bottomRes = R.dimen.uikit_0_dp,
                )
            )
            // retryLater is never added to items on its own; this merge is the only way its rows
            // reach the screen.
            notCheckedIn.addAll(retryLater)
        }

        // Each remaining bucket gets its header the same way, at index 0 and only when the bucket
        // has rows, so an empty status leaves no empty section on screen.
        if (errors.isNotEmpty()) {
            errors.add(
                index = 0,
                element = SectionItem(
                    id = "ERRORS",
                    startImage = ResourceImage(
                        drawable = R.drawable.ic_uikit_check_in_error,
                        tintColor = R.color.error
                    ),
                    text = Text.Res(
                        R.string.check_in_section_title_errors,
                        style = Text.Style.Composite(
                            Text.Style.Appearance(R.style.SubTitle1),
                            Text.Style.Uppercase
                        )
                    ),
                    topRes = R.dimen.uikit_16_dp,
                    bottomRes = R.dimen.uikit_0_dp
                )
            )
        }

        if (pending.isNotEmpty()) {
            pending.add(
                index = 0,
                element = SectionItem(
                    id = "PENDING",
                    startImage = ResourceImage(
                        drawable = R.drawable.ic_uikit_check_in_pending,
                        tintColor = R.color.warning
                    ),
                    text = Text.Res(
                        R.string.check_in_section_title_pending,
                        style = Text.Style.Composite(
                            Text.Style.Appearance(R.style.SubTitle1),
                            Text.Style.Uppercase
                        )
                    ),
                    topRes = R.dimen.uikit_16_dp,
                    bottomRes = R.dimen.uikit_0_dp
                )
            )
        }

        if (checkedIn.isNotEmpty()) {
            checkedIn.add(
                index = 0,
                element = SectionItem(
                    id = "CHECKED_IN",
                    startImage = ResourceImage(
                        drawable = R.drawable.ic_uikit_checked_in,
                        tintColor = R.color.green
                    ),
                    text = Text.Res(
                        R.string.check_in_party_members_section_checked_in,
                        style = Text.Style.Composite(
                            Text.Style.Appearance(R.style.SubTitle1),
                            Text.Style.Uppercase
                        )
                    ),
                    topRes = R.dimen.uikit_16_dp,
                    bottomRes = R.dimen.uikit_0_dp
                )
            )
        }

        // BOARDED uses the same icon and green tint as CHECKED_IN; only the id and title string
        // differ.
        if (boarded.isNotEmpty()) {
            boarded.add(
                index = 0,
                element = SectionItem(
                    id = "BOARDED",
                    startImage = ResourceImage(
                        drawable = R.drawable.ic_uikit_checked_in,
                        tintColor = R.color.green
                    ),
                    text = Text.Res(
                        R.string.check_in_party_members_section_boarded,
                        style = Text.Style.Composite(
                            Text.Style.Appearance(R.style.SubTitle1),
                            Text.Style.Uppercase
                        )
                    ),
                    topRes = R.dimen.uikit_16_dp,
                    bottomRes = R.dimen.uikit_0_dp
                )
            )
        }

        // Example: one RETRY_LATER member and one boarded member give four items: the
        // NOT_CHECKED_IN header, the retry row, the BOARDED header and the boarded row.
        val items = mutableListOf<Item>().apply {
            addAll(notCheckedIn)
            addAll(errors)
            addAll(pending)
            addAll(checkedIn)
            addAll(boarded)
        }

        // The header image is the raw result of checkInCommonMapper.mapUserImage, not the
        // StartImage wrapper used by member rows.
        return UiState(
            image = image,
            title = title,
            subTitle = subtitle,
            items = items
        )
    }

    /**
     * Row builder shared by the not-checked-in, pending, checked-in and boarded buckets. The
     * caller picks the tag list (boarding tags or check-in tags), and the third argument to
     * mapUserTagsAndBookingNumbers is null here, as in the retry-later rows.
     */
    private fun mapUser(user: CheckInUser, state: CheckInCompositeState.Active, tags: List<Long>): Item {
        return RowTwoLinesItem(
            id = user.id.toString(),
            startImage = mapUserImage(user),
            title = RowTwoLinesItem.TitleModel.TextWithIcons(
                text = Text.Raw(user.user.displayName)
            ),
            tags = checkInCommonMapper.mapUserTagsAndBookingNumbers(
                tags,
                user.visibleIndex,
                null,
                state,
                user.ticketTypesText
            ),
            endModel = RowTwoLinesItem.EndModel.Icon(ResourceImage(R.drawable.ic_uikit_arrow_right), false)
        )
    }

    /**
     * Empty screen: no image, empty title and subtitle, and no items.
     */
    private fun mapClosedState(): UiState {
        return UiState(
            image = null,
            title = Text.EMPTY,
            subTitle = Text.EMPTY,
            items = emptyList()
        )
    }

    /**
     * Title and subtitle stay empty while the list shows LOADING_ITEMS (10) placeholder rows.
     */
    private fun mapLoading(): UiState {
        return UiState(
            image = null,
            title = Text.EMPTY,
            subTitle = Text.EMPTY,
            items = commonUiMapper.mapRowTwoLinesLoadings(LOADING_ITEMS)
        )
    }

    /**
     * Same result as mapClosedState: no image, empty texts and no items.
     */
    private fun mapError(): UiState {
        return UiState(
            image = null,
            title = Text.EMPTY,
            subTitle = Text.EMPTY,
            items = emptyList()
        )
    }

    /**
     * Wraps the shared user image as a non-clickable start image for member rows.
     */
    private fun mapUserImage(user: CheckInUser): RowTwoLinesItem.StartImage {
        return RowTwoLinesItem.StartImage(
            image = checkInCommonMapper.mapUserImage(user),
            clickable = false
        )
    }

    /**
     * sortedBy returns a new list and is stable, so members with equal display names keep the
     * order given by getPartyMembers.
     */
    private fun sortUsers(users: List<CheckInUser>): List<CheckInUser> {
        return users.sortedBy { it.user.displayName }
    }
}
