/*
 * Drives the home screen's bottom tabs. At construction it builds one navigation screen per tab
 * the repository offers, seeds each from the same input data, and picks the starting tab. onCreate
 * then registers those screens with the router and starts following unread messages. A tap arrives
 * through itemClickedAction and only asks the router to attach a tab. The navigator then reports
 * the attached screen through tabChangedAction, which is what moves the selection. That action and
 * the unread subscription both write into one domain state, which uiState maps to the UI model.
 */
package com.solvodex.client.ui.home

import com.solvodex.client.AppScreen
import com.solvodex.client.base.BaseFlowPm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.assistant.flow.AssistantFlowContract
import com.solvodex.client.ui.explore.flow.ExploreFlowContract
import com.solvodex.client.ui.home.HomeFlowContract.DomainState
import com.solvodex.client.ui.home.HomeFlowContract.InputData
import com.solvodex.client.ui.home.HomeFlowContract.Tab
import com.solvodex.client.ui.home.HomeFlowContract.UiState
import com.solvodex.client.ui.my_trips.flow.MyTripsFlowContract
import com.solvodex.client.ui.profile.flow.ProfileFlowContract
import com.solvodex.client.uikit.bottom_navigation.ItemEvent
import com.solvodex.client.v2.domain.repository.AuthRepository
import com.solvodex.client.v2.domain.repository.HomeTabsRepository
import com.solvodex.client.v2.domain.repository.UnreadMessagesObservable

class HomeFlowPm(
    repositoryHomeTabs: HomeTabsRepository,
    authRepository: AuthRepository,
    private val unreadMessagesObservable: UnreadMessagesObservable,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services,
) : BaseFlowPm<InputData>(inputData, services) {

    /**
     * One flow screen per supported tab, in the order the repository gives; the input data decides
     * which screen each tab flow opens first.
     */
    private val tabScreens: Map<Tab, NavigationScreen> = repositoryHomeTabs.getHomeTabs().associateWith { tab ->
        when (tab) {
            // Explore or SearchResult input opens that itinerary or search. Any other input,
            // including one aimed at another tab, opens Explore with its no-argument input.
            Tab.EXPLORE -> AppScreen.ExploreFlow(
                when (val data = inputData) {
                    is InputData.Explore -> ExploreFlowContract.InputData.Explore(data.itineraryId)
                    is InputData.SearchResult ->
                        ExploreFlowContract.InputData.SearchResult(data.tripTypeIds, data.regionsIds, data.query)
                    else -> ExploreFlowContract.InputData.Explore()
                }
            )
            // My Trips and tour-detail input carry their ids across. Any other input passes only
            // the restriction flag.
            Tab.MY_TRIPS -> AppScreen.MyTripsFlow(
                when (val data = inputData) {
                    is InputData.MyTrips -> MyTripsFlowContract.InputData.Tour(data.isRestricted, data.tourId)
                    is InputData.TourDetails -> MyTripsFlowContract.InputData.TourDetails(
                        data.isRestricted,
                        data.tourId,
                        data.preTripItems,
                        data.preTripItemTypeId,
                        data.dayId,
                        data.timeSlotId,
                        data.activityId
                    )
                    else -> MyTripsFlowContract.InputData.Simple(inputData.isRestricted)
                }
            )
            // Only a ChatThread input names a conversation. For every other input the assistant
            // gets null here, together with the restriction flag.
            Tab.ASSISTANT -> AppScreen.AssistantFlow(
                AssistantFlowContract.InputData(
                    inputData.isRestricted,
                    (inputData as? InputData.ChatThread)?.conversationSid
                )
            )
            Tab.PROFILE -> AppScreen.ProfileFlow(ProfileFlowContract.InputData(inputData.isRestricted))
        }
    }

    /**
     * The tab the input asks for, or the first supported one when that tab is not offered.
     */
    val defaultTab: Tab = inputData.tab.takeIf { it in tabScreens } ?: tabScreens.keys.first()

    /**
     * supportedTabs follows the map's key order, which is the repository's order with a repeated
     * tab kept once. Construction needs at least one tab, because defaultTab's first() throws on
     * an empty set. hasUnreadMessages starts false until the subscription in onCreate reports.
     */
    private val domainState = state(
        DomainState(
            hasUnreadMessages = false,
            supportedTabs = tabScreens.keys.toList(),
            selectedTab = defaultTab
        )
    )

    /**
     * Recomputed from every domain state value through stateMapper, so the UI changes exactly when
     * domainState does.
     */
    val uiState: State<UiState> = state {
        domainState.observable.map(stateMapper::mapState)
    }

    /**
     * Written only by tabChangedAction, with the Tab value as its item.
     */
    val selectedItemState: State<Any> = state()

    val backToRootOrTopCommand = command<Unit>()

    /**
     * An id that is not a supported tab is ignored. A Selected event does not store the selection
     * here; that waits for the navigator to report the attached screen through tabChangedAction.
     */
    val itemClickedAction = action<ItemEvent> {
        doOnNext { event ->
            when (event) {
                is ItemEvent.Selected -> tabScreens[event.id]?.let { router.attachTab(it) }
                // A tap on the open tab scrolls its list up or goes back to its root screen.
                is ItemEvent.Reselected -> backToRootOrTopCommand.accept(Unit)
            }
        }
    }

    /**
     * Fed by the navigator just before a tab fragment is attached.
     */
    val tabChangedAction = action<NavigationScreen> {
        // The screen is matched by equality against the screens built in tabScreens. A screen that
        // matches none changes nothing, and a match updates both the selected item and the domain
        // state.
        doOnNext { screen ->
            tabScreens.entries.firstOrNull { it.value == screen }?.key?.let { tab ->
                selectedItemState.accept(tab)
                domainState.update { copy(selectedTab = tab) }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registers every tab screen with the router, in the map's order, which is the same order
        // as supportedTabs.
        router.addTabs(*tabScreens.values.toTypedArray())

        // Each unread flag goes into the domain state and reaches uiState through it.
        unreadMessagesObservable.observeUnreadMessages()
            .subscribeSafe { hasUnread -> domainState.update { copy(hasUnreadMessages = hasUnread) } }
            .untilDestroy()
    }
}
