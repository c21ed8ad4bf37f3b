/*
 * Drives the email verification screen by seeding a domain state from the input data's email and
 * alwaysAllowShotCodes flag, then mapping every emission through the injected ScreenStateMapper
 * into uiState. The two button actions only navigate. The primary action leaves the screen, and
 * the secondary one opens the code entry screen for the same email and authCaller.
 */
package com.solvodex.client.ui.auth.verification

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract

class AuthVerificationScreenPm(
    inputData: AuthVerificationScreenContract.InputData,
    private val stateMapper: ScreenStateMapper<
        AuthVerificationScreenContract.DomainState,
        AuthVerificationScreenContract.UiState
    >,
    services: Services,
) : BasePm<AuthVerificationScreenContract.InputData>(inputData, services), AnalyticsScreen {

    /**
     * Nothing in this class updates this state, so uiState only ever reflects the values taken
     * from the input data.
     */
    private val domainState = state(
        initialValue = AuthVerificationScreenContract.DomainState(
            email = inputData.email,
            alwaysAllowShotCodes = inputData.alwaysAllowShotCodes,
        ),
    )

    val uiState = state {
        domainState.observable.map { domainState ->
            stateMapper.mapState(domainState)
        }
    }

    val primaryButtonAction = action<Unit> {
        doOnNext {
            router.exit()
        }
    }

    /**
     * Only email and authCaller are forwarded, so the code screen does not receive
     * alwaysAllowShotCodes.
     */
    val secondaryButtonAction = action<Unit> {
        doOnNext {
            router.navigateTo(
                AppScreen.AuthVerificationCode(
                    inputData = AuthVerificationCodeScreenContract.InputData(
                        email = inputData.email,
                        authCaller = inputData.authCaller,
                    )
                )
            )
        }
    }

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("AuthVerification")
}
