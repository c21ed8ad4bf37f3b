/*
 * Describes what a bottom-navigation home screen receives as input and the state it holds. Each
 * input variant names the tab to open and a restriction flag, and some add ids or a query for
 * content on that tab. The domain state tracks unread messages, the supported tabs and the
 * selection, while the UI state pairs bottom-bar items with the selection.
 */
package com.solvodex.client.ui.home

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.uikit.bottom_navigation.BottomView
import kotlinx.parcelize.Parcelize

interface HomeFlowContract {

    /**
     * Being sealed lets the when in makeCopy cover every variant without an else, so a new variant
     * will not compile until it gets a branch there.
     */
    sealed class InputData : IOData.Input {
        abstract val tab: Tab
        abstract val isRestricted: Boolean

        @Parcelize
        data class Default(override val tab: Tab, override val isRestricted: Boolean) : InputData()

        @Parcelize
        data class Explore(override val tab: Tab, override val isRestricted: Boolean, val itineraryId: Long?) : InputData()

        @Parcelize
        data class SearchResult(
            override val tab: Tab,
            override val isRestricted: Boolean,
            val tripTypeIds: List<Long>?,
            val regionsIds: List<Long>?,
            val query: String?
        ) : InputData()

        @Parcelize
        data class MyTrips(override val tab: Tab, override val isRestricted: Boolean, val tourId: Long?) : InputData()

        @Parcelize
        data class TourDetails(
            override val tab: Tab,
            override val isRestricted: Boolean,
            val tourId: Long,
            val preTripItems: Boolean?,
            val preTripItemTypeId: Long?,
            val dayId: Long?,
            val timeSlotId: Long?,
            val activityId: Long?
        ) : InputData()

        @Parcelize
        data class ChatThread(override val tab: Tab, override val isRestricted: Boolean, val conversationSid: Sid) : InputData()

        /**
         * Each branch calls copy() with no arguments, which yields an equal new instance; the copy
         * is shallow, so lists and the Sid stay shared.
         */
        fun makeCopy(): InputData {
            return when (this) {
                is Default -> copy()
                is Explore -> copy()
                is SearchResult -> copy()
                is MyTrips -> copy()
                is TourDetails -> copy()
                is ChatThread -> copy()
            }
        }
    }

    data class UiState(val items: List<BottomView.Item>, val selectedTab: Any) : State.Ui

    data class DomainState(val hasUnreadMessages: Boolean, val supportedTabs: List<Tab>, val selectedTab: Any) : State.Domain

    enum class Tab {
        EXPLORE, MY_TRIPS, ASSISTANT, PROFILE
    }
}
