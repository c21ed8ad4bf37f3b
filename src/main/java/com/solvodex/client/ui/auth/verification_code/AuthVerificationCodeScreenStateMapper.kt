/*
 * Turns the verification screen's DomainState into UiState. The image, title and description are
 * fixed resources, while the code field, primary button and resend availability follow the entered
 * code, the last verification result and the timer. Resending is enabled only once the timer
 * reports Completed.
 */
package com.solvodex.client.ui.auth.verification_code

import android.text.TextUtils
import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract.DomainState
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract.UiState
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract.UiState.Code
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel
import com.solvodex.client.v2.domain.model.auth.AuthTimerResult
import com.solvodex.client.v2.domain.model.response.MagicLinkVerificationResult

class AuthVerificationCodeScreenStateMapper :
    ScreenStateMapper<DomainState, UiState> {

    override fun mapState(domain: DomainState) = UiState(
        image = ResourceImage(R.drawable.img_uikit_envelope),
        title = Text.Res(R.string.auth_verification_code_title),
        code = getVerificationCodeState(domain),
        description = Text.Res(R.string.auth_verification_code_description),
        primaryButton = getButtonModel(domain),
        sendAgainButtonEnabled = domain.timerResult is AuthTimerResult.Completed,
    )

    private fun getButtonModel(domain: DomainState) = ButtonModel(
        text = Text.Res(R.string.auth_verification_code_button),
        // Enabled only for a complete six-digit code
        enabled = when (val code = domain.code) {
            // A null code disables the button; for example 123456 enables it, while 12345 or
            // 12345a do not.
            null -> false
            else -> code.length == 6 && TextUtils.isDigitsOnly(code)
        }
    )

    private fun getVerificationCodeState(domain: DomainState): Code {
        val code = domain.code.orEmpty()

        // A null result and a Verified result are both non-Error, so either one shows the normal
        // field with any timer text.
        return when (domain.verificationResult) {
            !is MagicLinkVerificationResult.Error -> Code.Normal(code, getTimerText(domain))
            else -> {
                // The error shows only while the field still holds the rejected code; after 111111
                // fails, typing 111112 clears wrongCode in the presenter, so this comparison no
                // longer matches.
                if (domain.code == domain.wrongCode) {
                    Code.Error(code, Text.Res(R.string.auth_verification_code_wrong_code))
                } else {
                    Code.Normal(code, getTimerText(domain))
                }
            }
        }
    }

    private fun getTimerText(domain: DomainState): Text? =
        (domain.timerResult as? AuthTimerResult.Waiting)?.let {
            Text.Res(
                value = R.string.auth_verification_code_resend_timer_placeholder,
                args = listOf(it.leftSeconds)
            )
        }
}
