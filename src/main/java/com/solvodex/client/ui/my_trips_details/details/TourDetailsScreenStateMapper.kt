/*
 * Turns the tour-details DomainState into the screen's UiState. The output covers toolbar menu
 * items, at most one tooltip, map markers with a camera target, KML overlay paths, day tabs, the
 * timeline list for one day, and a carousel for a selected activity. mapState calls each private
 * mapper on the same snapshot, and the mappers keep nothing between calls, so their order there
 * does not matter. Most of them start from getCurrentDayIndex, which falls back to today's day of
 * the tour when the stored index is missing or out of range, so tabs, list, map and KML files use
 * the same day index. Constants in the companion object tie each tooltip to the menu item it
 * points at and give list items their ids.
 */
package com.solvodex.client.ui.my_trips_details.details

import android.graphics.Color
import com.solvodex.client.R
import com.solvodex.client.base.Resources
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.items.Item
import com.solvodex.client.markers.Coordinates
import com.solvodex.client.markers.Marker
import com.solvodex.client.markers.Markers
import com.solvodex.client.markers.Markers.Animation
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.MyTripAlternativesItem
import com.solvodex.client.ui.common.items.MyTripHeaderItem
import com.solvodex.client.ui.common.items.MyTripTransportItem
import com.solvodex.client.ui.common.items.TextBaseActivityItem
import com.solvodex.client.ui.common.items.TimelineDayItem
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.SelectedState
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.Tooltip
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.TourActivityParcel
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.UiState
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.TextImage
import com.solvodex.client.uikit.image.CpImage
import com.solvodex.client.uikit.tab_layout.TabLayout
import com.solvodex.client.uikit.toUiKitImageWithDefaultConfig
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.domain.model.Permissions
import com.solvodex.client.v2.domain.model.Permissions.Scope
import com.solvodex.client.v2.domain.model.TourActivity
import com.solvodex.client.v2.domain.model.TourDay
import com.solvodex.client.v2.domain.model.TourModel
import com.solvodex.client.v2.domain.model.TourTimeSlot
import com.solvodex.client.v2.domain.model.TourTimeSlot.Timeline
import com.solvodex.client.v2.domain.model.TransportType
import com.solvodex.client.v2.domain.model.UserLatestPosition
import com.solvodex.client.v2.domain.model.allOf
import com.solvodex.client.v2.domain.model.anyOf
import com.solvodex.client.v2.domain.model.enum_.LocationSharing
import com.solvodex.client.v2.domain.model.enum_.LocationStatus
import com.solvodex.client.v2.domain.model.enum_.TimelineDisplay
import com.solvodex.client.v2.domain.model.isGranted

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Weeks

/**
 * Holds no state besides the injected Resources. Resources resolves strings here, such as
 * participant info, active-time text and show-more buttons. Most other text leaves as Text values
 * for the UI to resolve.
 */
class TourDetailsScreenStateMapper(
    private val resources: Resources,
) : ScreenStateMapper<DomainState, UiState> {

    /**
     * Every mapper recomputes what it needs from domain, so getCurrentDayIndex runs several times
     * per call. For one snapshot the runs agree, except that its fallback reads the current clock
     * each time.
     */
    override fun mapState(domain: DomainState): UiState {
        val menu = mapMenu(domain)
        val markers = mapMarkers(domain)
        val kmlFiles = mapKmlFiles(domain)
        val list = mapItems(domain)
        val tabs = mapTabs(domain)
        // The resolved day index doubles as the id of the matching tab from mapTabs, so the
        // selected tab, the list and the map stay on the same day.
        val selectedTab = getCurrentDayIndex(domain)
        // A stub tour shows the loading indicator; a missing tour, tour model or stub flag counts
        // as not a stub.
        val isStub = domain.tour.content?.tour?.stub == true
        // An unknown permission state (null) is reported to the UI as not allowed.
        val locationAllowed = domain.locationAllowed ?: false
        val selectedState = mapSelectedState(domain)
        val tooltip = mapTooltip(domain)
        return UiState(
            menu = menu,
            markers = markers,
            kmlFiles = kmlFiles,
            items = list,
            tabs = tabs,
            currentDayId = selectedTab,
            showLoading = isStub,
            locationAllowed = locationAllowed,
            selectedState = selectedState,
            tooltip = tooltip,
        )
    }

    /**
     * The location tooltip needs foreground location granted, background location explicitly
     * denied, and the tooltip not yet shown. The documents tooltip needs both permission flags
     * known (non-null, whatever their value) and documentsTooltipShown exactly false, so null also
     * suppresses it. When both qualify, the location tooltip wins by coming first in the when.
     * With no loaded user, there is no tooltip.
     */
    private fun mapTooltip(domain: DomainState): Tooltip? {
        val user = domain.user.content ?: return null
        val locationAllowed = domain.locationAllowed
        val backgroundLocationAllowed = domain.backgroundLocationAllowed

        val showLocationTooltip = locationAllowed == true &&
            backgroundLocationAllowed == false &&
            !domain.locationTooltipShown
        val showDocumentsTooltip = locationAllowed != null &&
            backgroundLocationAllowed != null &&
            domain.documentsTooltipShown == false

        return when {

            // anchorViewTag reuses the uniqueProperty of the location-permission menu item. Guides
            // get the admin text; anyone else gets the user text with the company name string as
            // its argument. It lasts 8 seconds.
            showLocationTooltip -> Tooltip(
                id = LOCATION_TOOLTIP,
                anchorViewTag = LOCATION_PERMISSION,
                text = when {
                    user.userRole.isPermissionGuide -> Text.Res(
                        value = R.string.tour_tooltip_location_required_admin,
                    )
                    else -> Text.Res(
                        value = R.string.tour_tooltip_location_required_user,
                        args = listOf(
                            Text.Res(
                                value = R.string.CompanyName,
                            ),
                        ),
                    )
                },
                backgroundColorRes = R.color.white,
                textColorRes = R.color.orange,
                endIconRes = R.drawable.ic_uikit_arrow_right,
                durationSeconds = 8,
            )

            // Anchored by the shared TOUR_DOCUMENTS key; unlike the location tooltip it has no
            // duration and carries a cross icon.
            showDocumentsTooltip -> Tooltip(
                id = DOCUMENTS_TOOLTIP,
                anchorViewTag = TOUR_DOCUMENTS,
                text = Text.Res(R.string.tour_tooltip_documents),
                backgroundColorRes = R.color.dark,
                textColorRes = R.color.white,
                endIconRes = R.drawable.ic_uikit_cross,
                durationSeconds = null,
            )

            else -> null
        }
    }

    /**
     * Resolves the 0-based index of the shown day. A stored index is kept only inside
     * tourDays.indices; otherwise, or when none is stored, mapInitialTab decides. Example: stored
     * index 5 on a 3-day tour lies outside 0..2, so the result becomes getCurrentDayNumber(now) -
     * 1. With no days loaded the range is empty, and any stored index falls back the same way.
     */
    private fun getCurrentDayIndex(domain: DomainState): Int? {
        val currentDayIndex = domain.currentDayIndex ?: return mapInitialTab(domain)
        val tourDays = domain.tour.content?.tour?.tourDays.orEmpty()
        if (currentDayIndex !in tourDays.indices) {
            return mapInitialTab(domain)
        }
        return currentDayIndex
    }

    /**
     * listOfNotNull drops mappers that return null, so only applicable items appear, always in
     * this order: location statuses, location permission, documents, check-in.
     */
    private fun mapMenu(domain: DomainState): List<MenuItem> {
        return listOfNotNull(
            mapLocationStatusesMenuItem(domain),
            mapLocationPermissionsMenuItem(domain),
            mapPreTripItemsMenuItem(domain),
            mapCheckInMenuItem(domain),
        )
    }

    /**
     * Needs tour and user loaded, location sharing not DISABLED, and tour dates inside the
     * location-monitoring window.
     */
    private fun mapLocationStatusesMenuItem(domain: DomainState): MenuItem? {
        val tour = domain.tour.content?.tour ?: return null
        val user = domain.user.content ?: return null

        if (tour.locationSharing == LocationSharing.DISABLED) return null
        if (!tour.tourDates.isNeedToMonitorLocation) return null

        // A user with guide permission skips this check. Anyone else gets the item only once the
        // participant list is loaded and it contains at least one guide.
        if (!user.userRole.isPermissionGuide) {
            val users = domain.users.content ?: return null
            if (users.none { it.isGuide() }) return null
        }

        return MenuItem.SimpleText(
            uniqueProperty = LOCATION_STATUSES,
            background = MenuItem.Background.Drawable(
                drawableRes = R.drawable.bg_uikit_menu_item,
            ),
            style = MenuItem.Style.WITH_BACKGROUND,
            elevation = MenuItem.Elevation.Dynamic(
                startDp = 4.getDp(),
                endDp = Color.TRANSPARENT,
            ),
            text = MenuItem.Text(
                value = Text.Res(
                    value = when {
                        // The label string depends on the role and is shown uppercase.
                        user.userRole.isPermissionGuide -> R.string.tour_menu_find_guide
                        else -> R.string.tour_menu_find_guest
                    },
                    style = Text.Style.Uppercase,
                ),
                colors = MenuItem.Colors(
                    withBackgroundRes = R.color.dark,
                    withoutBackgroundRes = R.color.dark,
                ),
            ),
        )
    }

    /**
     * Same sharing and monitoring checks as the statuses item. In addition, the user must hold
     * REPORT_LOCATION in the USER scope.
     */
    private fun mapLocationPermissionsMenuItem(domain: DomainState): MenuItem? {
        val tour = domain.tour.content?.tour ?: return null
        val user = domain.user.content ?: return null

        if (tour.locationSharing == LocationSharing.DISABLED) return null
        if (!tour.tourDates.isNeedToMonitorLocation) return null
        if (!user.permissions.isGranted(
                scope = Scope.USER,
                actions = anyOf(Permissions.Action.REPORT_LOCATION),
            )
        ) {
            return null
        }

        // Both foreground and background granted gives blue. Foreground granted with background
        // denied gives the error colour and, below, the warning icon. Anything else, including
        // either flag still null, gives dark with the plain icon. One colour tints the icon and
        // fills both colour slots.
        val color = when {
            domain.locationAllowed == true && domain.backgroundLocationAllowed == true -> R.color.blue
            domain.locationAllowed == true && domain.backgroundLocationAllowed == false -> R.color.error
            else -> R.color.dark
        }

        val icon = when {
            domain.locationAllowed == true && domain.backgroundLocationAllowed == true -> R.drawable.ic_uikit_location
            domain.locationAllowed == true && domain.backgroundLocationAllowed == false -> R.drawable.ic_uikit_location_warning
            else -> R.drawable.ic_uikit_location
        }

        return MenuItem.IconWithoutText(
            uniqueProperty = LOCATION_PERMISSION,
            icon = MenuItem.Icon(
                image = ResourceImage(drawable = icon, tintColor = color),
                colors = MenuItem.Colors(withBackgroundRes = color, withoutBackgroundRes = color),
            ),
            background = MenuItem.Background.Drawable(
                drawableRes = R.drawable.bg_uikit_menu_item,
            ),
            style = MenuItem.Style.WITH_BACKGROUND,
            elevation = MenuItem.Elevation.Dynamic(
                startDp = 4.getDp(),
                endDp = Color.TRANSPARENT,
            ),
        )
    }

    /**
     * Hidden only when there are no pre-trip items and no tickets; null tickets count as none.
     */
    private fun mapPreTripItemsMenuItem(domain: DomainState): MenuItem? {
        val tour = domain.tour.content?.tour ?: return null

        if (!tour.hasPreTripItems && tour.tourTickets.isNullOrEmpty()) {
            return null
        }

        return createMenuItem(
            id = TOUR_DOCUMENTS,
            icon = R.drawable.ic_uikit_tour_documents,
        )
    }

    /**
     * Needs tour, operator and user loaded, plus both READ and WRITE in the CHECK_IN scope (allOf,
     * unlike the anyOf for location). The check-in window must also be open, measured with the
     * operator's start and end deltas in minutes.
     */
    private fun mapCheckInMenuItem(domain: DomainState): MenuItem? {
        val tour = domain.tour.content?.tour ?: return null
        val operator = domain.tourOperator.content ?: return null
        val user = domain.user.content ?: return null

        if (!user.permissions.isGranted(
                scope = Scope.CHECK_IN,
                actions = allOf(Permissions.Action.READ, Permissions.Action.WRITE),
            )
        ) {
            return null
        }

        if (!tour.tourDates.isCheckInOpened(
                startTimeDeltaMinutes = operator.checkInStartDeltaMinutes,
                endTimeDeltaMinutes = operator.checkInEndDeltaMinutes,
            )
        ) {
            return null
        }

        return createMenuItem(
            id = CHECK_IN,
            icon = R.drawable.ic_uikit_qr_code,
        )
    }

    /**
     * Shared look for the documents and check-in items: menu background, elevation starting at
     * 4dp, dark tint. id becomes uniqueProperty, the same string a tooltip uses as anchorViewTag.
     */
    private fun createMenuItem(id: String, icon: Int): MenuItem {
        return MenuItem.IconWithoutText(
            uniqueProperty = id,
            background = MenuItem.Background.Drawable(
                drawableRes = R.drawable.bg_uikit_menu_item,
            ),
            style = MenuItem.Style.WITH_BACKGROUND,
            elevation = MenuItem.Elevation.Dynamic(
                startDp = 4.getDp(),
                endDp = Color.TRANSPARENT,
            ),
            icon = MenuItem.Icon(
                image = ResourceImage(icon, R.color.dark),
                colors = MenuItem.Colors(
                    withBackgroundRes = R.color.dark,
                    withoutBackgroundRes = R.color.dark,
                ),
            ),
        )
    }

    /**
     * getCurrentDayNumber is treated as 1-based, so day number 1 maps to index 0. The result is
     * null only when the tour is not loaded.
     */
    private fun mapInitialTab(domain: DomainState): Int? {
        val tour = domain.tour.content?.tour ?: return null
        return tour.getCurrentDayNumber(DateTime.now()) - 1
    }

    /**
     * Activity markers come either from the highlighted slot alone or from the whole day.
     * Participant markers are added while location is monitored. points collects the coordinates
     * the camera should fit, and animation may force a zoom. A missing tour, day list, day index
     * or user gives Markers.EMPTY.
     */
    private fun mapMarkers(domain: DomainState): Markers {
        val tour = domain.tour.content?.tour ?: return Markers.EMPTY
        val tourDays = tour.tourDays ?: return Markers.EMPTY
        val currentDayIndex = getCurrentDayIndex(domain) ?: return Markers.EMPTY
        val user = domain.user.content ?: return Markers.EMPTY
        val day = tourDays[currentDayIndex]
        val markers = mutableListOf<Marker>()
        val points = mutableListOf<Coordinates>()
        // The slot of the current day that holds the selected activity; null when nothing is
        // selected or the id is not in this day.
        val highlighted = domain.selectedItemId?.let { tour.getTimeSlotByActivityId(day.tourDayId, it) }
        var animation: Animation? = null

        // Activity markers
        if (highlighted != null && highlighted.slot.activitiesWithCoordinates.orEmpty().size > 1) {
            for (activity in highlighted.slot.activitiesWithCoordinates.orEmpty()) {
                val coordinates = activity.coordinates ?: continue
                val isSelected = activity.tourActivityId == domain.selectedItemId
                // Every alternative shares the slot's 1-based display number.
                val number = day.getSlotDisplayIndex(highlighted.slot) + 1

                // clusterPins holds variants under keys 2 and 3 with the cluster_2 and cluster_3
                // drawables, each keeping the same number.
                markers += Marker(
                    id = activity.tourActivityId,
                    text = activity.activity.name,
                    coordinates = coordinates,
                    type = Marker.Type.ACTIVITY,
                    zIndex = when {
                        isSelected -> Markers.MARKER_ACTIVITY_SELECTED_Z_INDEX
                        else -> Markers.MARKER_ACTIVITY_Z_INDEX
                    },
                    pin = Marker.Pin.Number(
                        number = number,
                        textStyleRes = when {
                            isSelected -> R.style.UiKit_Pin_Number_Selected
                            else -> R.style.UiKit_Pin_Number
                        },
                        pinIconRes = when {
                            isSelected -> R.drawable.ic_uikit_pin_selected
                            else -> R.drawable.ic_uikit_pin
                        },
                        pinIconWidth = 32,
                        pinIconHeight = 32,
                    ),
                    clusterPins = mapOf(
                        2 to Marker.Pin.Number(
                            number = number,
                            textStyleRes = R.style.UiKit_Pin_Number,
                            pinIconRes = R.drawable.ic_uikit_cluster_2,
                            pinIconWidth = 32,
                            pinIconHeight = 36,
                        ),
                        3 to Marker.Pin.Number(
                            number = number,
                            textStyleRes = R.style.UiKit_Pin_Number,
                            pinIconRes = R.drawable.ic_uikit_cluster_3,
                            pinIconWidth = 42,
                            pinIconHeight = 36,
                        ),
                    ),
                    info = null,
                )

                // With a participant selected, activity coordinates stay out of points.
                if (domain.selectedTourParticipant == null) {
                    points += coordinates
                }
            }
        } else {
            // Draws every located activity of every slot in the day, each numbered by its slot's
            // display index + 1; activities without coordinates are skipped.
            for (slot in day.tourTimeSlots.orEmpty()) {
                for (activity in slot.activities.orEmpty()) {
                    val coordinates = activity.coordinates ?: continue
                    val isSelected = activity.tourActivityId == domain.selectedItemId

                    markers += Marker(
                        id = activity.tourActivityId,
                        text = activity.activity.name,
                        coordinates = coordinates,
                        type = Marker.Type.ACTIVITY,
                        zIndex = when {
                            isSelected -> Markers.MARKER_ACTIVITY_SELECTED_Z_INDEX
                            else -> Markers.MARKER_ACTIVITY_Z_INDEX
                        },
                        pin = Marker.Pin.Number(
                            number = day.getSlotDisplayIndex(slot) + 1,
                            textStyleRes = when {
                                isSelected -> R.style.UiKit_Pin_Number_Selected
                                else -> R.style.UiKit_Pin_Number
                            },
                            pinIconRes = when {
                                isSelected -> R.drawable.ic_uikit_pin_selected
                                else -> R.drawable.ic_uikit_pin
                            },
                            pinIconWidth = 32,
                            pinIconHeight = 32,
                        ),
                        clusterPins = mapOf(
                            2 to Marker.Pin.Number(
                                number = day.getSlotDisplayIndex(slot) + 1,
                                textStyleRes = R.style.UiKit_Pin_Number,
                                pinIconRes = R.drawable.ic_uikit_cluster_2,
                                pinIconWidth = 32,
                                pinIconHeight = 36,
                            ),
                            3 to Marker.Pin.Number(
                                number = day.getSlotDisplayIndex(slot) + 1,
                                textStyleRes = R.style.UiKit_Pin_Number,
                                pinIconRes = R.drawable.ic_uikit_cluster_3,
                                pinIconWidth = 42,
                                pinIconHeight = 36,
                            ),
                        ),
                        info = null,
                    )

                    // Points are collected only with nothing highlighted and no participant
                    // selected. A highlighted slot with a single located activity therefore leaves
                    // points empty, and the fallback below fills them.
                    if (highlighted == null && domain.selectedTourParticipant == null) {
                        points += coordinates
                    }
                }
            }

            // When the day has exactly one located activity and nothing is selected, the camera
            // zooms to level 15.
            if (day.activitiesWithCoordinatesCount == 1
                && highlighted == null
                && domain.selectedTourParticipant == null
            ) {
                animation = Animation.Zoom(value = SINGLE_ACTIVITY_ZOOM_LEVEL)
            }
        }

        // Member markers
        if (tour.tourDates.isNeedToMonitorLocation) {
            for (participant in domain.users.content ?: emptyList()) {
                val position = participant.tourParticipantUser.latestPosition

                // A missing position counts as outdated, though such participants are skipped
                // below.
                val isLatestPositionOutdated = position?.isOutdated() ?: true

                // Only ALWAYS_ALLOWED and ALWAYS_WHILE_IN_USE count as sharing; DENIED, null or
                // any other status hides the participant.
                val isSharingLocation = participant.tourParticipantUser.locationStatus in listOf(
                    LocationStatus.ALWAYS_ALLOWED,
                    LocationStatus.ALWAYS_WHILE_IN_USE,
                )

                // Skips participants with no position, the current user, and anyone not sharing.
                if (position == null || participant.isUserSelf || !isSharingLocation) continue

                // A participant with a roleParticipant is drawn as a guide; everyone else as a
                // user. Either is marked not active when the position is outdated.
                val type = when {
                    participant.roleParticipant != null -> when {
                        isLatestPositionOutdated -> Marker.Type.GUIDE_NOT_ACTIVE
                        else -> Marker.Type.GUIDE
                    }
                    participant.isUserSelf -> Marker.Type.SELF
                    isLatestPositionOutdated -> Marker.Type.USER_NOT_ACTIVE
                    else -> Marker.Type.USER
                }

                // Participant pins use the Legacy pin and no cluster variants. The info bubble is
                // shown open only for the selected participant.
                val marker = Marker(
                    id = participant.tourParticipantId,
                    text = participant.tourParticipantUser.displayName,
                    coordinates = Coordinates(position.latitude, position.longitude),
                    type = type,
                    zIndex = when (type) {
                        // Each of the four participant types has its own z-index constant.
                        Marker.Type.GUIDE -> Markers.MARKER_GUIDE_Z_INDEX
                        Marker.Type.USER -> Markers.MARKER_USER_Z_INDEX
                        Marker.Type.GUIDE_NOT_ACTIVE -> Markers.MARKER_GUIDE_NOT_ACTIVE_Z_INDEX
                        Marker.Type.USER_NOT_ACTIVE -> Markers.MARKER_USER_NOT_ACTIVE_Z_INDEX
                        else -> Markers.MARKER_DEFAULT_Z_INDEX
                    },
                    pin = Marker.Pin.Legacy,
                    clusterPins = emptyMap(),
                    info = Marker.Info.Complex(
                        role = when {
                            participant.roleParticipant != null -> resources.getString(R.string.user_role_guide)
                            participant.isUserSelf -> resources.getString(R.string.user_self)
                            else -> resources.getString(R.string.user_role_traveler)
                        },
                        roleColorRes = when {
                            participant.roleParticipant != null -> R.color.error
                            participant.isUserSelf -> R.color.blue
                            else -> R.color.blue
                        },
                        status = mapActiveTime(participant.tourParticipantUser.latestPosition),
                        name = participant.tourParticipantUser.displayName,
                        permissionStatus = participant.tourParticipantUser.locationStatus?.let { it ->
                            resources.getString(
                                R.string.location_status_placeholder,
                                when (it) {
                                    // Inserts a label into the placeholder: DENIED gives off,
                                    // ALWAYS_ALLOWED on, ALWAYS_WHILE_IN_USE while-in-use, and any
                                    // other status the not-installed text, uppercased. A null
                                    // status gives no label.
                                    LocationStatus.DENIED -> resources.getString(R.string.locations_off)
                                    LocationStatus.ALWAYS_ALLOWED -> resources.getString(R.string.locations_on)
                                    LocationStatus.ALWAYS_WHILE_IN_USE -> resources.getString(R.string.locations_while_in_use)
                                    else -> resources.getString(R.string.locations_not_installed)
                                }.uppercase()
                            )
                        }
                    ),
                    showInfo = domain.selectedTourParticipant?.tourParticipantId == participant.tourParticipantId,
                )

                markers += marker

                // The selected participant's position becomes the only point, with zoom 18, since
                // activity points were withheld above. If that participant was skipped earlier,
                // points stay empty and the fallback applies.
                if (domain.selectedTourParticipant != null &&
                    domain.selectedTourParticipant.tourParticipantId == participant.tourParticipantId
                ) {
                    animation = Animation.Zoom(value = SELECTED_USER_ZOOM_LEVEL)
                    points += marker.coordinates
                }
            }
        }

        // The user's own location joins the target only during an active tour, with
        // REPORT_LOCATION granted, the shown day being today, foreground location allowed and no
        // participant selected.
        val locationShown = when {
            tour.tourDates.isActive()
                && user.permissions.isGranted(
                    scope = Scope.USER,
                    actions = anyOf(Permissions.Action.REPORT_LOCATION),
                )
                && tour.isToday(currentDayIndex)
                && domain.locationAllowed == true
                && domain.selectedTourParticipant == null -> true
            else -> false
        }

        // When nothing supplied points, the camera fits all located activities of the day returned
        // by getClosestDayWithActivities. A single point gets zoom 15.
        if (points.isEmpty()) {
            val closestIndex = tour.getClosestDayWithActivities(currentDayIndex)

            for (slot in tourDays[closestIndex].tourTimeSlots.orEmpty()) {
                for (activity in slot.activities.orEmpty()) {
                    val coordinates = activity.coordinates ?: continue

                    points += coordinates
                }
            }

            if (points.size == 1) {
                animation = Animation.Zoom(value = SINGLE_ACTIVITY_ZOOM_LEVEL)
            }
        }

        // mapBounds is always the whole tour's bounds; animateBounds is this state's point set.
        return Markers(
            markers = markers,
            mapBounds = tour.bounds,
            animateBounds = points,
            includeUserLocation = locationShown,
            animate = domain.shouldAnimate,
            animation = animation,
        )
    }

    /**
     * Tour-wide path first, then the day's; nulls are dropped, so the list holds zero to two
     * entries.
     */
    private fun mapKmlFiles(domain: DomainState): List<String> {
        val tour = domain.tour.content?.tour ?: return emptyList()
        val tourDays = tour.tourDays ?: return emptyList()
        val currentDayIndex = getCurrentDayIndex(domain) ?: return emptyList()
        val day = tourDays[currentDayIndex]

        return listOfNotNull(tour.kmlFile, day.kmlFile)
    }

    /**
     * A null position gives the unknown text; a position that is not outdated gives the now text.
     * Otherwise the largest non-zero whole unit is used, counted by Joda's truncating between
     * methods. 10 days gives weeks 1; 26 hours gives weeks 0 and days 1; 40 minutes falls through
     * to minutes. Number and unit join with no space, wrapped in the prefix and ago strings with
     * spaces.
     */
    private fun mapActiveTime(position: UserLatestPosition?): String {
        if (position == null) {
            return resources.getString(R.string.active_period_unknown)
        }

        if (!position.isOutdated()) {
            return resources.getString(R.string.active_period_now)
        }

        // All four units are measured from the same now.
        val now = DateTime.now()

        val weeksAgo = Weeks.weeksBetween(position.timestamp, now).weeks
        val daysAgo = Days.daysBetween(position.timestamp, now).days
        val hoursAgo = Hours.hoursBetween(position.timestamp, now).hours
        val minutesAgo = Minutes.minutesBetween(position.timestamp, now).minutes

        return buildString {
            append(resources.getString(R.string.active_period_prefix))
            append(" ")
            when {
                weeksAgo > 0 -> append(weeksAgo).append(resources.getString(R.string.active_period_week))
                daysAgo > 0 -> append(daysAgo).append(resources.getString(R.string.active_period_day))
                hoursAgo > 0 -> append(hoursAgo).append(resources.getString(R.string.active_period_hour))
                else -> append(minutesAgo).append(resources.getString(R.string.active_period_min))
            }
            append(" ")
            append(resources.getString(R.string.active_period_ago))
        }
    }

    /**
     * The list only ever shows the resolved current day.
     */
    private fun mapItems(domain: DomainState): List<Item> {
        val tour = domain.tour.content?.tour ?: return emptyList()
        val tourDays = tour.tourDays ?: return emptyList()
        val currentDayIndex = getCurrentDayIndex(domain) ?: return emptyList()

        return mapTourDay(domain, currentDayIndex, tourDays[currentDayIndex])
    }

    /**
     * Builds one card per located activity in the highlighted slot. It returns null when any input
     * is missing, when a participant is selected, or when the selected activity lacks coordinates
     * and so never sets selectedIndex.
     */
    private fun mapSelectedState(domain: DomainState): SelectedState? {
        val tour = domain.tour.content?.tour ?: return null
        val tourDays = tour.tourDays ?: return null
        val selectedItemId = domain.selectedItemId ?: return null
        val currentDayIndex = getCurrentDayIndex(domain) ?: return null
        val day = tourDays[currentDayIndex]
        val highlighted = tour.getTimeSlotByActivityId(day.tourDayId, selectedItemId) ?: return null
        val activities = highlighted.slot.activities ?: return null
        var selectedIndex: Int? = null

        if (domain.selectedTourParticipant != null) return null

        val items = mutableListOf<Item>()

        // index counts positions in the filtered list, so it matches the card's position in items.
        // Example: [A without coordinates, B, C] with C selected gives cards B and C and index 1.
        for ((index, activity) in activities.filter { it.coordinates != null }.withIndex()) {
            val isSelected = activity.tourActivityId == domain.selectedItemId

            // All cards share the slot's number, the same one its map pins show.
            val number = day.getSlotDisplayIndex(
                slot = highlighted.slot,
            ) + 1

            // The description prefers a non-empty previewText, else the full description, as HTML;
            // it is null when neither exists. single counts all of the slot's activities,
            // including those filtered out.
            items += CardActivityItem.Activity(
                id = activity.tourActivityId,
                image = activity.activity.coverImage.toUiKitImageWithDefaultConfig(),
                leftIcon = TextImage(
                    text = number.toString(),
                    imageSize = 24,
                    styleRes = when {
                        // The selected badge uses the selected text style on blue with a blue_2
                        // border of width 2; the others use the plain style on white with no
                        // border.
                        isSelected -> R.style.UiKit_Pin_Number_Selected
                        else -> R.style.UiKit_Pin_Number
                    },
                    backgroundColorRes = when {
                        isSelected -> R.color.blue
                        else -> R.color.white
                    },
                    borderWidth = when {
                        isSelected -> 2
                        else -> null
                    },
                    borderColorRes = when {
                        isSelected -> R.color.blue_2
                        else -> null
                    },
                ),
                title = activity.activity.name,
                description = (activity.activity.previewText?.takeIf(String::isNotEmpty)
                    ?: activity.activity.description)?.let { text ->
                    Text.Html(
                        value = text,
                    )
                },
                parcel = TourActivityParcel(
                    tourId = domain.tour.content.tour.tourId,
                    tourTimeSlotId = highlighted.slot.tourTimeSlotId,
                    tourActivityId = activity.tourActivityId,
                    single = activities.size == 1,
                ),
            )

            if (isSelected) {
                selectedIndex = index
            }
        }

        // selectedIndex is only set inside the loop right after a card is added, so items is
        // non-empty whenever it is set.
        return when {
            selectedIndex != null && items.isNotEmpty() -> SelectedState(
                items = items,
                index = selectedIndex,
                selectedItemId = selectedItemId,
            )
            else -> null
        }
    }

    /**
     * Tab ids equal day indices, lining up with currentDayId. An end date turns a label into a
     * dashed range; an empty day list gives no tabs via List(0).
     */
    private fun mapTabs(domain: DomainState): List<TabLayout.Item> {
        val tour = domain.tour.content?.tour ?: return emptyList()
        val numDays = tour.tourDays?.size ?: return emptyList()

        if (numDays == 1) {
            // A single-day tour uses the long day format when there is no end date; multi-day
            // tours below always use the short format.
            val (fromDate, toDate) = tour.getDatesRange(dayIndex = 0)

            return listOf(
                TabLayout.Item(
                    id = 0,
                    image = null,
                    text = when {
                        toDate == null -> Text.Time(
                            dateTime = fromDate,
                            format = Text.Time.Format.LongDay,
                            style = Text.Style.Uppercase,
                        )
                        else -> Text.Range(
                            start = Text.Time(
                                dateTime = fromDate,
                                format = Text.Time.Format.ShortDay,
                            ),
                            end = Text.Time(
                                dateTime = toDate,
                                format = Text.Time.Format.ShortDay,
                            ),
                            separator = Text.DASH,
                            style = Text.Style.Uppercase,
                        )
                    },
                )
            )
        }

        return List(numDays) { index ->
            val (fromDate, toDate) = tour.getDatesRange(index)

            return@List TabLayout.Item(
                id = index,
                image = null,
                text = when {
                    toDate == null -> Text.Time(
                        dateTime = fromDate,
                        format = Text.Time.Format.ShortDay,
                        style = Text.Style.Uppercase,
                    )
                    else -> Text.Range(
                        start = Text.Time(
                            dateTime = fromDate,
                            format = Text.Time.Format.ShortDay,
                        ),
                        end = Text.Time(
                            dateTime = toDate,
                            format = Text.Time.Format.ShortDay,
                        ),
                        separator = Text.DASH,
                        style = Text.Style.Uppercase,
                    )
                },
            )
        }
    }

    /**
     * The header appears when title, subtitle or description is non-empty, and any empty field
     * becomes null inside it. Slot items follow in slot order.
     */
    private fun mapTourDay(domain: DomainState, dayIndex: Int, day: TourDay): List<Item> {
        val list = mutableListOf<Item>()

        if (!day.title.isNullOrEmpty()
            || !day.subtitle.isNullOrEmpty()
            || !day.description.isNullOrEmpty()
        ) {
            list += MyTripHeaderItem(
                id = HEADER_KEY,
                title = day.title?.takeIf(String::isNotEmpty)?.let { text ->
                    Text.Raw(
                        value = text,
                    )
                },
                subTitle = day.subtitle?.takeIf(String::isNotEmpty)?.let { text ->
                    Text.Raw(
                        value = text,
                    )
                },
                description = day.description?.takeIf(String::isNotEmpty)?.let { text ->
                    Text.Html(
                        value = text
                    )
                },
            )
        }

        // slotIndex is the raw position used for ids and connector position; slotDisplayIndex is
        // the number the day assigns for display. A one-slot day is both single and last.
        for ((index, slot) in day.tourTimeSlots.orEmpty().withIndex()) {
            list += mapTimeSlot(
                domain = domain,
                singleSlot = day.tourTimeSlots?.size == 1,
                lastSlot = index == day.tourTimeSlots.orEmpty().size - 1,
                slotIndex = index,
                slotDisplayIndex = day.getSlotDisplayIndex(slot),
                dayIndex = dayIndex,
                slot = slot,
            )
        }

        return list
    }

    /**
     * Yields a timeline row, then an optional description, alternatives carousel and transport
     * row. Their ids embed slotIndex under different prefixes, keeping them distinct within one
     * day's list.
     */
    private fun mapTimeSlot(
        domain: DomainState,
        singleSlot: Boolean,
        lastSlot: Boolean,
        slotIndex: Int,
        slotDisplayIndex: Int,
        dayIndex: Int,
        slot: TourTimeSlot,
    ): List<Item> {
        val list = mutableListOf<Item>()

        list += TimelineDayItem(
            id = slotIndex,
            text = mapTimeline(
                slot = slot,
                timeline = slot.timeline,
            ),
            number = when {
                // Only slots with located activities get a number, matching the digits on the map
                // pins, and a regular-size node.
                !slot.hasActivitiesWithCoordinates -> null
                else -> (slotDisplayIndex + 1).toString()
            },
            endText = null,
            style = when {
                slotIndex == 0 -> TimelineDayItem.Style.REGULAR
                else -> TimelineDayItem.Style.EXTENDED
            },
            size = when {
                !slot.hasActivitiesWithCoordinates -> TimelineDayItem.Size.SMALL
                else -> TimelineDayItem.Size.REGULAR
            },
            position = when {
                // SINGLE outranks TOP and BOTTOM; three slots give TOP, MIDDLE, BOTTOM.
                singleSlot -> TimelineDayItem.Position.SINGLE
                slotIndex == 0 -> TimelineDayItem.Position.TOP
                lastSlot -> TimelineDayItem.Position.BOTTOM
                else -> TimelineDayItem.Position.MIDDLE
            },
        )

        // Expansion is read from domain.expandedSlots by slot id and flips the button text. The
        // connecting line is hidden after the last slot.
        if (!slot.description.isNullOrEmpty()) {
            val slotSelected = slot.tourTimeSlotId in domain.expandedSlots
            list += TextBaseActivityItem(
                id = "$TEXT_BASED_PREFIX$slotIndex",
                text = Text.Html(
                    value = slot.description,
                ),
                buttonText = resources.getString(
                    when {
                        slotSelected -> R.string.tour_show_less
                        else -> R.string.tour_show_more
                    }
                ),
                expanded = slotSelected,
                lineVisible = !lastSlot,
                textMarginStart = 50.getDp(),
                parcel = slot.tourTimeSlotId,
            )
        }

        val activities = slot.activities.orEmpty()

        // Every activity becomes a card, located or not. selectedPosition is the first activity
        // flagged isSelected, or -1 if none is.
        if (activities.isNotEmpty()) {
            val alternatives = activities.map { activity ->
                mapActivity(
                    domain = domain,
                    dayIndex = dayIndex,
                    slot = slot,
                    activity = activity,
                )
            }

            list += MyTripAlternativesItem(
                id = "$ALTERNATIVES_PREFIX$slotIndex",
                items = alternatives,
                selectedPosition = activities.indexOfFirst { activity ->
                    activity.isSelected
                },
                showLine = !lastSlot,
                dayIndex = dayIndex,
                slotId = slot.tourTimeSlotId,
            )
        }

        val transport = slot.nextTransportType

        // Needs showTransport exactly true, a following slot, and a transport type or non-empty
        // text. Without a type there is no image.
        if (slot.showTransport == true && !lastSlot && (transport != null || !slot.transportText.isNullOrEmpty())) {
            list += MyTripTransportItem(
                id = "next_transport_$slotIndex",
                image = when {
                    transport != null -> mapTransportTypeImage(domain, transport)
                    else -> null
                },
                text = slot.transportText.orEmpty(),
            )
        }

        return list
    }

    /**
     * The type's own icon comes first, then a built-in drawable matched by name, then a
     * placeholder circle.
     */
    private fun mapTransportTypeImage(domain: DomainState, transportType: TransportType): Image {
        val image = transportType.icon?.let { icon ->
            CpImage(
                image = icon,
            )
        }

        val placeholder = mapTransportTypeDefaultIcon(transportType) ?: ResourceImage(
            drawable = R.drawable.bg_uikit_placeholder_circle,
        )

        return image ?: placeholder
    }

    private fun mapTransportTypeDefaultIcon(transportType: TransportType): Image? {
        // Lowercasing with Locale.US keeps matching independent of the device language. Keys must
        // match exactly, spaces and underscores included; driving and transit share the car icon,
        // and unmatched names return null.
        val res = when (transportType.name.lowercase(Locale.US)) {
            "walking" -> R.drawable.ic_uikit_transport_walking
            "bicycling" -> R.drawable.ic_uikit_transport_bicycle
            "private bus" -> R.drawable.ic_uikit_transport_private_bus
            "public_bus" -> R.drawable.ic_uikit_transport_public_bus
            "driving" -> R.drawable.ic_uikit_transport_car
            "avt" -> R.drawable.ic_uikit_transport_avt
            "boat" -> R.drawable.ic_uikit_transport_boat
            "sled" -> R.drawable.ic_uikit_transport_sled
            "taxi" -> R.drawable.ic_uikit_transport_taxi
            "transit" -> R.drawable.ic_uikit_transport_car
            "cable car" -> R.drawable.ic_uikit_transport_cable_car
            "plane" -> R.drawable.ic_uikit_transport_plane
            "pickup trunk" -> R.drawable.ic_uikit_transport_pickup_truck
            "tourist train" -> R.drawable.ic_uikit_transport_train
            "horse" -> R.drawable.ic_uikit_transport_horse
            "ferry" -> R.drawable.ic_uikit_transport_ferry
            "canoe" -> R.drawable.ic_uikit_transport_canoe
            "light rail" -> R.drawable.ic_uikit_transport_light_rail
            "shuttle bus" -> R.drawable.ic_uikit_transport_shuttle_bus
            "motor boat" -> R.drawable.ic_uikit_transport_motor_boat
            "auto rickshaw" -> R.drawable.ic_uikit_transport_auto_rickshaw
            else -> null
        }

        if (res == null) {
            return null
        }

        return ResourceImage(
            drawable = res,
        )
    }

    /**
     * The id joins prefix, day index, slot id and activity id, keeping cards distinct across days
     * and slots.
     */
    private fun mapActivity(
        domain: DomainState,
        dayIndex: Int,
        slot: TourTimeSlot,
        activity: TourActivity,
    ): Item {
        // The TourModel cast and the !! rely on the call path: mapItems has already returned when
        // tour content is missing, and mapTimeSlot calls this only for a non-empty activities
        // list. single means the slot has exactly one activity.
        return CardActivityItem.Activity(
            id = "$ACTIVITY_PREFIX${dayIndex}_${slot.tourTimeSlotId}_${activity.tourActivityId}",
            image = activity.activity.coverImage.toUiKitImageWithDefaultConfig(),
            title = activity.activity.name,
            description = (activity.activity.previewText?.takeIf(String::isNotEmpty)
                ?: activity.activity.description)?.let { text ->
                Text.Html(
                    value = text,
                )
            },
            parcel = TourActivityParcel(
                tourId = (domain.tour.content as TourModel).tour.tourId,
                tourTimeSlotId = slot.tourTimeSlotId,
                tourActivityId = activity.tourActivityId,
                single = slot.activities!!.size == 1,
            ),
        )
    }

    /**
     * TIMELINE_TEXT gives the slot's text or empty, TIMESLOT_TIME the time in short format, and
     * HIDE empty. With no else branch, a new TimelineDisplay constant stops this from compiling
     * until it is handled.
     */
    private fun mapTimeline(slot: TourTimeSlot, timeline: Timeline): Text {
        return when (timeline.display) {
            TimelineDisplay.TIMELINE_TEXT -> slot.timelineText?.let { text ->
                Text.Raw(
                    value = text,
                )
            } ?: Text.EMPTY
            TimelineDisplay.TIMESLOT_TIME -> Text.Time(
                dateTime = timeline.time,
                format = Text.Time.Format.ShortTime,
            )
            TimelineDisplay.HIDE -> Text.EMPTY
        }
    }

    /**
     * Private keys build list item ids; the public ones let other classes match tooltip ids and
     * menu item properties.
     */
    companion object {
        private const val HEADER_KEY = "header"
        private const val ACTIVITY_PREFIX = "activity_"
        private const val ALTERNATIVES_PREFIX = "alternatives_"
        private const val TEXT_BASED_PREFIX = "text_based_"

        const val LOCATION_TOOLTIP = "location_tooltip"
        const val DOCUMENTS_TOOLTIP = "documents_tooltip"

        const val LOCATION_PERMISSION = "location_permission"
        const val LOCATION_STATUSES = "location_statuses"
        const val TOUR_DOCUMENTS = "tour_documents"
        const val CHECK_IN = "check_in"

        /**
         * Zoom 15 is used for a lone activity point and 18 for a selected participant.
         */
        private const val SINGLE_ACTIVITY_ZOOM_LEVEL: Float = 15f
        private const val SELECTED_USER_ZOOM_LEVEL: Float = 18f
    }
}
