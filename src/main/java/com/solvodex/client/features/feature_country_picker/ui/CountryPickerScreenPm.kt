/*
 * Shows a searchable country list and reports the chosen country. Repository updates and debounced
 * search text are written into one domain state. uiState maps that state for the screen and also
 * pushes the mapped items into the list. Tapping a country row posts an Output on the bus and then
 * leaves. An unsuccessful back navigation while search is open only closes the search.
 */
package com.solvodex.client.features.feature_country_picker.ui

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.features.feature_country_picker.domain.CountryRepository
import com.solvodex.client.features.feature_country_picker.domain.model.CountryInfo
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract.DomainState
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract.InputData
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract.Output
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract.UiState
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.navigation.base.NavigationMessageInterceptor
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.rxpm.widget.InputControl
import com.solvodex.client.rxpm.widget.inputControl
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.toolbar.MenuItem
import java.util.concurrent.TimeUnit

class CountryPickerScreenPm(
    private val countryRepository: CountryRepository,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services,
) : BaseListPm<InputData>(inputData, services), NavigationMessageInterceptor, AnalyticsScreen {

    /**
     * Starts from the input code with search closed, a null query and empty Data. Every change
     * goes through update, so it reaches uiState.
     */
    private val domainState = state(DomainState(inputData.code, false, null, Data()))

    /**
     * Each mapped state also feeds itemsState from BaseListPm, so the list and the rest of the UI
     * state come from the same emission.
     */
    val uiState: State<UiState> = state {
        domainState.observable.map(stateMapper::mapState).doOnNext { state ->
            itemsState.accept(state.items)
        }
    }

    val searchInputControl: InputControl = inputControl("")

    /**
     * Closes search and empties both the domain query and the text field. The emitted empty text
     * passes through the debounce too and sets the query to empty again.
     */
    val searchBackAction: Action<Unit> = action {
        doOnNext {
            domainState.update { copy(searchOpened = false, searchQuery = "") }
            searchInputControl.textChanges.accept("")
        }
    }

    /**
     * Two steps. With query "fr", the first tap only empties it and keeps search open. The second
     * tap, on an empty or null query, closes search.
     */
    val searchClearAction: Action<Unit> = action {
        doOnNext {
            if (domainState.value.searchQuery.isNullOrEmpty()) {
                domainState.update { copy(searchOpened = false, searchQuery = "") }
            } else {
                domainState.update { copy(searchQuery = "") }
            }
            searchInputControl.textChanges.accept("")
        }
    }

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("CountryPicker")

    override fun onCreate() {
        super.onCreate()
        // Both subscriptions start after super.onCreate and are disposed through untilDestroy.
        untilDestroy(
            countryRepository.observeCountries()
                .doOnNext { data -> domainState.update { copy(countries = data) } }
                .subscribeSafe(),
        )

        // Typing "ger" quickly gives one update with "ger". The domain query can lag the typed
        // text by up to the debounce time.
        untilDestroy(
            searchInputControl.textChanges.observable
                .debounce(SEARCH_DEBOUNCE, TimeUnit.MILLISECONDS)
                .doOnNext { query -> domainState.update { copy(searchQuery = query) } }
                .subscribeSafe(),
        )
    }

    override fun onItemEvent(event: ItemEvent) {
        if (event is ItemClicked) {
            val item = event.item
            when (item) {
                is MenuItem -> {
                    // Only the "search_menu" item is handled. Other menu items are ignored.
                    when (event.item.uniqueProperty) {
                        "search_menu" -> domainState.update { copy(searchOpened = true) }
                    }
                }
                is RowItem -> {
                    // The output is posted before navigating. The row's parcel must be a
                    // CountryInfo for the cast to succeed.
                    services.bus.post(Output(event.item.parcel as CountryInfo))
                    // Both paths pass result true, so intercept below lets them through.
                    if (inputData.finishFlow) {
                        router.finishFlow(true)
                    } else {
                        router.exit(true)
                    }
                }
            }
        }
    }

    override fun intercept(message: NavigationMessage): Boolean {
        // A Finish or Exit message gives its own result. Any other message counts as successful.
        val success = if (message is NavMessage.Flow.Finish) message.result else {
            (message as? NavMessage.Exit)?.result ?: true
        }

        // An unsuccessful exit while search is open only closes the search
        val searchOpened = domainState.valueOrNull?.searchOpened == true
        // Returning true consumes the message, so the screen stays and only the search closes.
        return if (!success && searchOpened) {
            domainState.update { copy(searchOpened = false, searchQuery = "") }
            searchInputControl.textChanges.accept("")
            true
        } else {
            false
        }
    }

    private companion object {
        /**
         * In milliseconds, as passed to debounce.
         */
        const val SEARCH_DEBOUNCE = 300L
    }
}
