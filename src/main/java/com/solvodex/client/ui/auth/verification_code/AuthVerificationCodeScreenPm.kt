/*
 * Drives the email verification-code screen: user input and the auth timer are folded into one
 * DomainState, and the injected mapper turns that state into the observable uiState. Each resume
 * subscribes to the repository timer. Verifying sends the entered code to checkMagicCode. On
 * success, the result and a BranchStartup built from the auth caller go to AuthRequestsRepository,
 * while failures become messages or a stored wrong code. Resending clears the code state and asks
 * changeEmail to send a fresh code.
 */
package com.solvodex.client.ui.auth.verification_code

import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract.DomainState
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract.InputData
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract.UiState
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.AuthCaller
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.model.MagicLinkVerificationRequest
import com.solvodex.client.v2.domain.model.response.ChangeEmailResult
import com.solvodex.client.v2.domain.model.response.MagicLinkVerificationResult
import com.solvodex.client.v2.domain.repository.AuthRepository
import com.solvodex.client.v2.domain.repository.AuthRequestsRepository

class AuthVerificationCodeScreenPm(
    private val authRepository: AuthRepository,
    private val authRequestsRepository: AuthRequestsRepository,
    inputData: InputData,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    services: Services,
) : BasePm<InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("AuthVerificationCode")

    /**
     * The email from the input data is the first argument and every other field starts null; the
     * handlers below change it only through update with copy, and uiState re-maps each new value.
     */
    private val domainState = state(DomainState(inputData.email, null, null, null, null))

    /**
     * Derived purely from domainState through the mapper, so the view only ever sees UiState.
     */
    val uiState: State<UiState> = state { domainState.observable.map(stateMapper::mapState) }

    override fun onResume() {
        super.onResume()
        // Subscribed again on every resume through untilPause; each emitted timer result is stored
        // so the mapper can show the countdown or enable resending.
        authRepository.observeAuthTimer()
            .untilPause { timerResult ->
                domainState.update { it.copy(timerResult = timerResult) }
            }
    }

    fun onVerifyClicked() {
        val code = domainState.value.code
        // Null or empty codes are ignored here; the six-digit check that enables the button is
        // done in the mapper.
        if (code.isNullOrEmpty()) return
        untilDestroy {
            val verificationResult = authRepository.checkMagicCode(code = code)
            when (verificationResult) {
                is MagicLinkVerificationResult.Verified -> {
                    // An itinerary caller leads to adding a tour participant with its itinerary
                    // id, date and time; every other caller falls back to the legacy magic-auth
                    // startup.
                    val branchStartup = when (val authCaller = inputData.authCaller) {
                        is AuthCaller.Itinerary -> {
                            BranchStartup.AddTourParticipant(
                                null,
                                authCaller.itineraryId,
                                authCaller.date,
                                authCaller.time,
                            )
                        }
                        else -> BranchStartup.Legacy.MagicAuth(null)
                    }

                    val request = MagicLinkVerificationRequest(
                        result = verificationResult,
                        branchData = branchStartup,
                    )
                    authRequestsRepository.requestVerificationResultProcess(request)
                }
                is MagicLinkVerificationResult.Error.General -> {
                    textMessageCommand.accept(Text.Res(R.string.auth_verification_error))
                }
                is MagicLinkVerificationResult.Error.LinkExpired -> {
                    // Storing the submitted code as wrongCode makes the mapper show the wrong-code
                    // error for exactly this input until the user edits it.
                    domainState.update {
                        it.copy(wrongCode = code, verificationResult = verificationResult)
                    }
                }
                is MagicLinkVerificationResult.Error.RequestThrottled -> {
                    textMessageCommand.accept(Text.Res(R.string.auth_verification_throttled))
                }
                is MagicLinkVerificationResult.Error.ServerUnavailable -> {
                    textMessageCommand.accept(Text.Res(R.string.error_server_unavailable))
                }
            }
        }
    }

    fun onSendAgainClicked() {
        // Cleared before the request starts, so the entered code and any error disappear even if
        // changeEmail does not succeed.
        domainState.update { it.copy(code = null, wrongCode = null, verificationResult = null) }
        untilDestroy {
            val authCaller = inputData.authCaller
            // Only itinerary callers pass their extra; for every other caller the second argument
            // is null.
            val result = if (authCaller is AuthCaller.Itinerary) {
                authRepository.changeEmail(inputData.email, authCaller.extra)
            } else {
                authRepository.changeEmail(inputData.email, null)
            }
            // Only a Success result shows the code-sent message; any other result gives no
            // feedback here.
            if (result is ChangeEmailResult.Success) {
                textMessageCommand.accept(Text.Res(R.string.auth_verification_code_code_sent))
            }
        }
    }

    fun onCodeInputChanged(code: String) {
        // Receiving the same text again leaves wrongCode untouched, so the error stays until the
        // input really changes, for example from 123456 to 12345.
        if (domainState.value.code != code) {
            domainState.update { it.copy(code = code, wrongCode = null) }
        }
    }
}
