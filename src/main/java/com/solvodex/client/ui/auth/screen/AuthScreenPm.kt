/*
 * Presentation model for the sign-in screen. It tracks the offered auth methods and whether the
 * typed email is valid, exposes that state mapped to UI, and turns button and row clicks into
 * login requests. domainState is the single source: the methods subscription and the email text
 * changes both update it in onCreate, and uiState re-maps on every change.
 */
package com.solvodex.client.ui.auth.screen

import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.inputControl
import com.solvodex.client.ui.auth.screen.AuthScreenContract.DomainState
import com.solvodex.client.ui.auth.screen.AuthScreenContract.InputData
import com.solvodex.client.ui.auth.screen.AuthScreenContract.Parcel
import com.solvodex.client.ui.auth.screen.AuthScreenContract.UiState
import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.auth.AuthMethod
import com.solvodex.client.v2.domain.repository.AuthRepository
import com.solvodex.client.v2.domain.repository.AuthRequestsRepository

import kotlinx.coroutines.rx2.asFlow

class AuthScreenPm(
    private val authRepository: AuthRepository,
    private val authRequestsRepository: AuthRequestsRepository,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services,
) : BaseListPm<InputData>(inputData, services) {

    /**
     * Starts with an invalid email and an empty Data, so before the first emission the mapper sees
     * no methods and shows only the header.
     */
    private val domainState = state(DomainState(inputValid = false, authMethods = Data()))

    val emailInput = inputControl()

    /**
     * Every domainState update is passed through the injected mapper; nothing else writes the UI
     * state.
     */
    val uiState: State<UiState> = state { domainState.observable.map(stateMapper::mapState) }

    override fun onCreate() {
        super.onCreate()
        untilDestroy(authRepository.observeAuthMethods()) { methods ->
            domainState.update { copy(authMethods = methods) }
        }
        // The button is enabled only while the typed email is valid.
        untilDestroy(emailInput.textChanges.observable.asFlow()) { email ->
            domainState.update { copy(inputValid = authRepository.validateEmail(email)) }
        }
    }

    override fun onItemEvent(event: ItemEvent) {
        // Only clicks on items that carry a Parcel are handled; other events and parcel types are
        // ignored.
        if (event is ItemClicked) {
            ((event.item as? ParcelItem)?.parcel as? Parcel)?.let(::onParcel)
        }
    }

    /**
     * The login itself runs in AppPm, which observes the requests sent here.
     */
    fun onParcel(parcel: Parcel) {
        // The email is read at click time and trimmed; it is empty when nothing was typed.
        val email = emailInput.text.valueOrNull.orEmpty().trim()
        when (parcel) {
            is Parcel.ButtonClicked -> if (domainState.value.inputValid) {
                // keyboardCommand is sent false before the request. A click while the email is
                // invalid does nothing.
                keyboardCommand.accept(false)
                // StartAuth0 skips the validity check, so an external method's login can be
                // requested with an empty or invalid email.
                authRequestsRepository.requestLogin(AuthRequest(email, inputData.caller, AuthMethod.Local))
            }
            is Parcel.StartAuth0 ->
                authRequestsRepository.requestLogin(AuthRequest(email, inputData.caller, parcel.authMethod))
        }
    }
}
