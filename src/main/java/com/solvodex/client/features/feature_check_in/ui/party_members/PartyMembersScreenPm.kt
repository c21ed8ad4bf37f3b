/*
 * Presentation model for the party members screen. It keeps a DomainState holding the user id and
 * the latest check-in data, which it feeds from CheckInRepository for the tour while the screen is
 * resumed. Every domain change is mapped to UiState through the injected mapper. As a side effect,
 * the mapped items are pushed into itemsState, the list state it inherits from BaseListPm.
 */
package com.solvodex.client.features.feature_check_in.ui.party_members

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreenContract.DomainState
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreenContract.InputData
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreenContract.UiState
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.toolbar.MenuItem

internal class PartyMembersScreenPm(
    private val checkInRepository: CheckInRepository,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    /**
     * The getter builds a new ScreenEvent, always named "PartyMembers", on each access.
     */
    override val screenEvent: ScreenEvent
        get() = ScreenEvent("PartyMembers")

    /**
     * Starts from the userId in the input and a default Data until the repository emits.
     */
    private val domainState = state(
        initialValue = DomainState(
            userId = inputData.userId,
            checkInState = Data()
        )
    )

    /**
     * itemsState receives the same items as each emitted UiState, so the list and the header
     * fields come from one mapping pass.
     */
    val uiState = state {
        domainState.observable
            .map(stateMapper::mapState)
            .doOnNext { accept(itemsState, it.items) }
    }

    override fun onResume() {
        super.onResume()

        // untilPause ties this subscription to the resumed period, so it starts again on every
        // onResume. Each emission replaces checkInState wholesale and keeps userId.
        untilPause(checkInRepository.observeCheckInState(inputData.tourId)) { data ->
            update(domainState) { copy(checkInState = data) }
        }
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                when (val item = event.item) {
                    is MenuItem -> when (event.item.uniqueProperty) {

                    }
                    is RowItem -> {
                    }
                }
            }
        }
    }
}
