/*
 * Lets the user edit one piece of a check-in participant's info: check-in notes, booking notes,
 * email or phone. A single domain state holds the user id, the info type, the input given twice
 * (both times the initial value at creation) and a validity flag. Every change to that state is
 * mapped to the screen's UI state, and the mapped items feed the list. Typing and country-picker
 * results replace the input and recompute validity; the button then sends the edited field to the
 * check-in repository, shows a message and leaves the screen.
 */
package com.solvodex.client.features.feature_check_in.ui.edit_info

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.UpdateCheckInRequest
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.DomainState
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.InfoType
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.InputData
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.InputValue
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract.UiState
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.InputItem
import com.solvodex.client.ui.common.items.InputPhoneItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.PhoneInteractor
import com.solvodex.client.v2.domain.repository.AuthRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.asFlow

/**
 * Every helper below branches on inputData.infoType, so one instance only ever edits the single
 * kind of value it was opened with.
 */
class CheckInEditInfoScreenPm(
    private val phoneInteractor: PhoneInteractor,
    private val authRepository: AuthRepository,
    private val checkInRepository: CheckInRepository,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    /**
     * Builds a new event on each read, always with the same screen name.
     */
    override val screenEvent: ScreenEvent
        get() = ScreenEvent("CheckInEditInfo")

    /**
     * Must be declared before domainState, which reads it; getValue and isInputValid do not touch
     * domainState, so calling them during construction is fine.
     */
    private val initialValue = getValue(inputData.infoType.value)
    private val domainState = state(DomainState(inputData.userId, inputData.infoType, initialValue, initialValue, isInputValid(initialValue)))
    /**
     * Each domain state emission is mapped once, and doOnNext pushes the same mapped items into
     * itemsState, so the list and uiState never diverge.
     */
    val uiState: State<UiState> = state {
        domainState.observable
            .map { stateMapper.mapState(it) }
            .doOnNext { itemsState accept it.items }
    }

    override fun onCreate() {
        super.onCreate()
        // Country picked in the country picker replaces the country of the entered phone
        services.bus.observable().asFlow()
            .mapNotNull { it as? CountryPickerScreenContract.Output }.untilDestroy {
                // This cast holds only when the info type is Phone, because only then does
                // getValue build an InputValue.Phone.
                val input = domainState.value.input as InputValue.Phone
                // Only the country and phone codes change and the typed number is kept; validity
                // is recomputed because a new code can make the same number valid or invalid.
                val model = input.model.copy(countryCode = it.info.countryCode, phoneCode = it.info.phoneCode)
                val isInputValid = isInputValid(InputValue.Phone(model))
                update(domainState) {
                    copy(input = InputValue.Phone(model), isInputValid = isInputValid)
                }
            }
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is InputItem.InputChanged -> {
                // For Phone this keeps the current country from the domain state and replaces only
                // the number.
                val value = updateValue(event.text)
                val inputValid = isInputValid(value)
                update(domainState) { copy(input = value, isInputValid = inputValid) }
            }
            is InputPhoneItem.InputChanged -> {
                val value = updateValue(event.text)
                val inputValid = isInputValid(value)
                update(domainState) { copy(input = value, isInputValid = inputValid) }
            }
            is InputPhoneItem.CountryCodeClicked -> router.navigateTo(AppScreen.CountryPicker(CountryPickerScreenContract.InputData(event.code, finishFlow = false)))
        }
    }

    fun onButtonClicked() {
        untilDestroy {
            // first() suspends until the check-in state has content and that content is Active,
            // then takes the user with the id this screen was opened for.
            val user = checkInRepository.observeCheckInState(inputData.tourId)
                .mapNotNull { it.content }
                .mapNotNull { it as? CheckInCompositeState.Active }
                .first()
                .getUser(inputData.userId)

            // The request carries a map with one user, keyed by the id as a string. Both statuses
            // are sent as the current status, tags are copied, and only the field matching the
            // info type takes the edited raw value; the others keep the user's stored values.
            checkInRepository.updateCheckInStatus(
                UpdateCheckInRequest(
                    tourId = inputData.tourId,
                    users = buildMap {
                        put(
                            user.id.toString(),
                            UpdateCheckInRequest.User(
                                remoteStatus = user.status,
                                localStatus = user.status,
                                email = if (inputData.infoType is InfoType.Email) domainState.value.input.rawValue else user.user.email,
                                phone = if (inputData.infoType is InfoType.Phone) domainState.value.input.rawValue else user.user.phone,
                                checkInNotes = if (inputData.infoType is InfoType.CheckInNotes) domainState.value.input.rawValue else user.checkInNotes,
                                tags = user.tags
                            )
                        )
                    }
                )
            )
            // Runs only after updateCheckInStatus returns, so the message and exit follow the
            // update call.
            textMessageCommand accept getSuccessMessage()
            router.exit()
        }
    }

    /**
     * A null value becomes an empty text; for Phone, if parse returns null, the default phone
     * model is used instead.
     */
    private fun getValue(value: String?): InputValue = when (inputData.infoType) {
        is InfoType.CheckInNotes -> InputValue.Text(value.orEmpty())
        is InfoType.BookingNotes -> InputValue.Text(value.orEmpty())
        is InfoType.Email -> InputValue.Text(value.orEmpty())
        is InfoType.Phone -> InputValue.Phone(phoneInteractor.parse(value.orEmpty()) ?: phoneInteractor.getDefaultModel())
    }

    /**
     * For Phone this reads the current phone model from domainState, so a country chosen in the
     * picker survives later typing.
     */
    private fun updateValue(input: String): InputValue = when (inputData.infoType) {
        is InfoType.CheckInNotes -> InputValue.Text(input)
        is InfoType.BookingNotes -> InputValue.Text(input)
        is InfoType.Email -> InputValue.Text(input)
        is InfoType.Phone -> (domainState.value.input as InputValue.Phone).let {
            InputValue.Phone(it.model.copy(number = input))
        }
    }

    /**
     * Notes of either kind are always valid; email and phone are checked on the raw value by the
     * auth repository and the phone interactor.
     */
    private fun isInputValid(input: InputValue) = when (inputData.infoType) {
        is InfoType.CheckInNotes -> true
        is InfoType.BookingNotes -> true
        is InfoType.Email -> authRepository.validateEmail(input.rawValue)
        is InfoType.Phone -> phoneInteractor.isValidPhone(input.rawValue)
    }

    /**
     * The BookingNotes branch throws IllegalStateException via error, so onButtonClicked ends
     * there for that type.
     */
    private fun getSuccessMessage(): Text = when (inputData.infoType) {
        is InfoType.CheckInNotes -> Text.Res(R.string.check_in_edit_info_updated_check_in_notes)
        is InfoType.BookingNotes -> error("Booking notes can't be edited")
        is InfoType.Email -> Text.Res(R.string.check_in_edit_info_updated_email)
        is InfoType.Phone -> Text.Res(R.string.check_in_edit_info_updated_phone)
    }
}
