/*
 * Defines the state and input types of the tour details screen. InputData says which tour to open
 * and, optionally, which day, time slot or activity. DomainState holds the loaded tour,
 * participant, operator and user data along with selection, permission and tooltip flags. UiState
 * holds what is rendered: menu, map markers, KML files, list items, day tabs, an optional
 * selection and a tooltip.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.markers.Markers
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.tab_layout.TabLayout
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.TourModel
import com.solvodex.client.v2.domain.model.TourOperator
import com.solvodex.client.v2.domain.model.TourParticipant
import com.solvodex.client.v2.domain.model.User
import kotlinx.parcelize.Parcelize

/**
 * Serves only as a namespace and declares no members of its own.
 */
interface TourDetailsScreenContract {
    data class UiState(
        val menu: List<MenuItem>,
        val markers: Markers,
        val kmlFiles: List<String>,
        val items: List<Item>,
        val tabs: List<TabLayout.Item>,
        val currentDayId: Int?,
        val showLoading: Boolean,
        val locationAllowed: Boolean,
        val selectedState: SelectedState?,
        val tooltip: Tooltip?,
    ) : State.Ui

    /**
     * The index points into this instance's own items list, and selectedItemId is typed Any?, so
     * ids of any type fit.
     */
    data class SelectedState(
        val items: List<Item>,
        val index: Int,
        val selectedItemId: Any?,
    )

    /**
     * The colour and icon fields are Int resource ids; endIconRes and durationSeconds may be null.
     */
    data class Tooltip(
        val id: String,
        val anchorViewTag: String,
        val text: Text,
        val textColorRes: Int,
        val backgroundColorRes: Int,
        val endIconRes: Int?,
        val durationSeconds: Int?,
    )

    /**
     * Both location permission flags are Boolean?, so null stays distinct from false;
     * expandedSlots is a Set and holds no duplicates.
     */
    data class DomainState(
        val tour: Data<TourModel>,
        val users: Data<List<TourParticipant>>,
        val tourOperator: Data<TourOperator>,
        val user: Data<User>,
        val expandedSlots: Set<Any>,
        val locationAllowed: Boolean?,
        val backgroundLocationAllowed: Boolean?,
        val currentDayIndex: Int?,
        val selectedItemId: Any?,
        val locationTooltipShown: Boolean,
        val documentsTooltipShown: Boolean?,
        val selectedTourParticipant: TourParticipant?,
        val shouldAnimate: Boolean,
        val timestamp: Long,
    ) : State.Domain

    @Parcelize
    data class InputData(
        val tourId: Long,
        val preTripItems: Boolean? = null,
        val preTripItemTypeId: Long? = null,
        val dayId: Long? = null,
        val timeSlotId: Long? = null,
        val activityId: Long? = null,
    ) : IOData.Input

    /**
     * Identifies one activity by its tour, time slot and activity ids.
     */
    data class TourActivityParcel(
        val tourId: Long,
        val tourTimeSlotId: Long,
        val tourActivityId: Long,
        val single: Boolean,
    )
}
