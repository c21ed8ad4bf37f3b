/*
 * Presentation model for an emoji picker screen. It keeps one domain state that holds the emoji
 * list, the preselected emojis and the search state, and it maps every change of that state to a
 * UI state. onCreate subscribes to the search control and the interactor, and each writes its own
 * field into the domain state. Item clicks that carry a Parcel either open search or choose an
 * emoji; choosing an emoji closes the screen and posts the choice on the service bus after a
 * delay.
 */
package com.solvodex.client.features.feature_emoji_picker.ui

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiInteractor
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract.DomainState
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract.InputData
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract.Output
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract.Parcel
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract.UiState
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.state
import com.solvodex.client.uikit.emoji.Emoji
import com.solvodex.client.uikit.search.SearchControl
import com.solvodex.client.uikit.search.searchControl
import com.solvodex.client.uikit.search.SearchDomainState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.asFlow

class EmojiScreenPm(
    private val interactor: EmojiInteractor,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services,
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    val searchControl: SearchControl = searchControl(null)
    /**
     * Within this class only emojis and searchState are ever replaced, so selectedEmojis always
     * keeps the value passed in through inputData.
     */
    private val domainState = state(
        DomainState(
            emojis = Data(),
            selectedEmojis = inputData.selectedEmojis,
            searchState = SearchDomainState.EMPTY,
        ),
    )
    /**
     * The mapped state's items also go to itemsState, so the list and the UI state both come from
     * the same mapping of each domain state.
     */
    val uiState = state {
        domainState.observable
            .map(stateMapper::mapState)
            .doOnNext { itemsState accept it.items }
    }

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("EmojiPickerScreen")

    override fun onCreate() {
        super.onCreate()
        // Each subscription copies in only its own field, so search and emoji updates can arrive
        // in any order without overwriting each other.
        untilDestroy(searchControl.observeDomainState().asFlow()) { data ->
            domainState update { copy(searchState = data) }
        }
        untilDestroy(interactor.observeEmojis()) { data ->
            domainState update { copy(emojis = data) }
        }
    }

    override fun onItemEvent(event: ItemEvent) {
        if (event is ItemClicked) {
            // A click on an item that is not a ParcelItem, or whose parcel is not this screen's
            // Parcel, does nothing.
            val parcel = (event.item as? ParcelItem)?.parcel
            if (parcel is Parcel) {
                onParcel(parcel)
            }
        }
    }

    fun onParcel(parcel: Parcel) {
        when (parcel) {
            is Parcel.Search -> handleSearch()
            is Parcel.EmojiClick -> handleEmojiClick(parcel.emoji)
        }
    }

    private fun handleSearch() {
        searchControl.openSearch()
    }

    private fun handleEmojiClick(emoji: Emoji) {
        // Posted after a short delay and even if the screen is destroyed meanwhile.
        untilDestroy {
            withContext(NonCancellable) {
                delay(PM_RESULT_DELAY)
                services.bus.post(Output.EmojiSelected(
                    messageIndex = inputData.messageIndex,
                    emoji = emoji,
                ))
            }
        }
        // The exit runs right away, so the screen closes first and Output.EmojiSelected arrives
        // PM_RESULT_DELAY later, tagged with the caller's messageIndex.
        router.exit(true)
    }

    private companion object {
        /**
         * This value is in milliseconds, because it is passed to the coroutine delay function,
         * which takes milliseconds.
         */
        const val PM_RESULT_DELAY = 300L
    }
}
