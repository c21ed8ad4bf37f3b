/*
 * Builds the location-statuses UI state from the participant list and the current user. Both Data
 * values are merged, and one of three UiState shapes comes out. Loading gives 10 placeholder rows,
 * error gives an empty screen, and content gives a role-based title. The content item list starts
 * with a fixed description-and-legend block from mapInfo, then adds the sorted participant rows
 * from mapUsers. The colours used in the legend rows are the same ones mapUsers assigns to each
 * participant's status dot.
 */
package com.solvodex.client.ui.my_trips_details.location_statuses

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.common.items.LocationStatusItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.TourParticipant
import com.solvodex.client.v2.domain.model.UserRole
import com.solvodex.client.v2.domain.model.enum_.LocationStatus

class LocationStatusesScreenMapper(
    private val commonUiMapper: CommonUiMapper
) : ScreenStateMapper<
        LocationStatusesScreenContract.DomainState,
        LocationStatusesScreenContract.UiState
        > {

    private companion object {
        const val DESCRIPTION_KEY = "DESCRIPTION_KEY"
        const val SECTION_LEGEND_KEY = "SECTION_LEGEND_KEY"
        const val SECTION_NAME_KEY = "SECTION_NAME_KEY"
        /**
         * Number of placeholder rows shown while loading.
         */
        const val LOADING_ITEMS = 10
    }

    // The two Data values are merged, so the content lambda receives the participants and the user
    // together as a destructured pair.
    override fun mapState(domain: LocationStatusesScreenContract.DomainState) =
        mergeContent(domain.users, domain.user)
            .mapStates(
                mapContent = { (users, user) ->
                    LocationStatusesScreenContract.UiState(
                        title = if (user.userRole.isPermissionGuide) {
                            Text.Res(R.string.location_statuses_title_guide)
                        } else {
                            Text.Res(R.string.location_statuses_title_guest)
                        },
                        items = mapInfo(user.userRole) + mapUsers(users)
                    )
                },
                mapLoading = {
                    LocationStatusesScreenContract.UiState(
                        title = Text.EMPTY,
                        items = commonUiMapper.mapRowLoadings(LOADING_ITEMS)
                    )
                },
                mapError = {
                    LocationStatusesScreenContract.UiState(
                        title = Text.EMPTY,
                        items = emptyList()
                    )
                }
            )

    private fun mapUsers(users: List<TourParticipant>): List<Item> {
        val items = mutableListOf<Item>()
        // The current user is left out. The boolean keys sort false before true, so the order is:
        // no position first, then a position with any other status, then ALWAYS_WHILE_IN_USE, then
        // ALWAYS_ALLOWED last. sortedWith is stable, so ties keep their input order.
        val filteredUsers = users
            .filterNot { it.isUserSelf }
            .sortedWith(
                compareBy(
                    { it.tourParticipantUser.latestPosition != null },
                    { it.tourParticipantUser.locationStatus == LocationStatus.ALWAYS_ALLOWED },
                    { it.tourParticipantUser.locationStatus == LocationStatus.ALWAYS_WHILE_IN_USE }
                )
            )

        val usersItems = filteredUsers.map { user ->
            val locationStatus = user.tourParticipantUser.locationStatus
            val latestPosition = user.tourParticipantUser.latestPosition
            val latestAppVersion = user.tourParticipantUser.latestAppVersion

            // A missing position or app version wins over the status. For example, ALWAYS_ALLOWED
            // with a null latestAppVersion still gets dark_disabled, not green.
            val color = when {
                latestPosition == null || latestAppVersion == null -> R.color.dark_disabled
                locationStatus == LocationStatus.ALWAYS_ALLOWED -> R.color.green
                locationStatus == LocationStatus.ALWAYS_WHILE_IN_USE -> R.color.warning
                locationStatus == LocationStatus.DENIED -> R.color.error
                else -> R.color.dark_disabled
            }

            // The row text is the participant's display name. The status itself is shown only
            // through the colours.
            val status = Text.Raw(user.tourParticipantUser.displayName)

            // This is a colour resource used for the end tint, not a Boolean. It is dark only when
            // position and app version exist and location is always or while-in-use allowed.
            val isActive = when {
                latestPosition == null || latestAppVersion == null -> R.color.dark_disabled
                locationStatus == LocationStatus.ALWAYS_ALLOWED ||
                        locationStatus == LocationStatus.ALWAYS_WHILE_IN_USE -> R.color.dark

                locationStatus == LocationStatus.DENIED -> R.color.dark_disabled
                else -> R.color.dark_disabled
            }

            // Only participants sharing their location are passed on to the item
            val participant = if (latestPosition == null || latestAppVersion == null) null
            else if (locationStatus == LocationStatus.ALWAYS_ALLOWED
                || locationStatus == LocationStatus.ALWAYS_WHILE_IN_USE
            ) user
            else if (locationStatus == LocationStatus.DENIED) null
            else null

            // Rows are keyed by tourParticipantId. parcel is null for every row whose colour is
            // not green or warning.
            LocationStatusItem(
                id = user.tourParticipantId,
                statusTintColor = color,
                text = status,
                endTintColor = isActive,
                endTextVisible = true,
                parcel = participant
            )
        }
        // The section header is added only if at least one participant remains after removing the
        // current user. Otherwise an empty list is returned.
        if (usersItems.isNotEmpty()) {
            items.add(
                SectionItem(
                    id = SECTION_NAME_KEY,
                    text = Text.Res(
                        value = R.string.locations_name,
                        style = Text.Style.Appearance(R.style.Legacy_SubHeadline)
                    ),
                    topRes = R.dimen.uikit_24_dp,
                )
            )
            items.addAll(usersItems)
        }
        return items
    }

    // Builds the same block for every role apart from the description text. It holds a legend
    // header and four legend rows whose end text is hidden.
    private fun mapInfo(userRole: UserRole): List<Item> {
        val items = mutableListOf<Item>()
        items.add(
            BodyItem(
                id = DESCRIPTION_KEY,
                text = if (userRole.isPermissionGuide) {
                    Text.Res(R.string.locations_info_guide)
                } else {
                    Text.Res(R.string.locations_info_guest)
                },
                style = R.style.Body2_DarkMedium,
            )
        )
        items.add(
            SectionItem(
                id = SECTION_LEGEND_KEY,
                text = Text.Res(
                    value = R.string.locations_legend,
                    style = Text.Style.Appearance(R.style.Legacy_SubHeadline)
                ),
                topRes = R.dimen.uikit_24_dp,
            )
        )
        // Legend rows use their string resource id as the item id, which keeps them unique among
        // these four rows.
        items.add(
            LocationStatusItem(
                id = R.string.locations_on,
                statusTintColor = R.color.green,
                text = Text.Res(R.string.locations_on, style = Text.Style.Uppercase),
                endTintColor = R.color.dark,
                endTextVisible = false,
            )
        )
        items.add(
            LocationStatusItem(
                id = R.string.locations_off,
                statusTintColor = R.color.error,
                text = Text.Res(R.string.locations_off, style = Text.Style.Uppercase),
                endTintColor = R.color.dark,
                endTextVisible = false,
            )
        )
        // The "not installed" grey matches the colour mapUsers gives participants with no position
        // or app version.
        items.add(
            LocationStatusItem(
                id = R.string.locations_not_installed,
                statusTintColor = R.color.dark_disabled,
                text = Text.Res(R.string.locations_not_installed, style = Text.Style.Uppercase),
                endTintColor = R.color.dark,
                endTextVisible = false,
            )
        )
        // The warning colour matches ALWAYS_WHILE_IN_USE participants in mapUsers.
        items.add(
            LocationStatusItem(
                id = R.string.locations_while_in_use,
                statusTintColor = R.color.warning,
                text = Text.Res(R.string.locations_while_in_use, style = Text.Style.Uppercase),
                endTintColor = R.color.dark,
                endTextVisible = false,
            )
        )
        return items
    }

}
