/*
 * Groups a verification-code screen's state types: DomainState holds the raw data, UiState holds
 * what is rendered, and InputData is the screen's parcelable input.
 */
package com.solvodex.client.ui.auth.verification_code

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel
import com.solvodex.client.v2.domain.model.AuthCaller
import com.solvodex.client.v2.domain.model.auth.AuthTimerResult
import com.solvodex.client.v2.domain.model.response.MagicLinkVerificationResult
import kotlinx.parcelize.Parcelize

interface AuthVerificationCodeScreenContract {
    data class UiState(
        val image: Image,
        val title: Text,
        val code: Code,
        val description: Text,
        val primaryButton: ButtonModel,
        val sendAgainButtonEnabled: Boolean
    ) : State.Ui {

        /**
         * Both variants expose the entered code through one property, so it can be read without
         * checking the variant; only Error requires a message.
         */
        sealed interface Code {
            val code: String

            data class Normal(
                override val code: String,
                val message: Text?
            ) : Code

            data class Error(
                override val code: String,
                val message: Text
            ) : Code
        }
    }

    /**
     * Every field except email is nullable, so a state can start from the email alone.
     */
    data class DomainState(
        val email: String,
        val code: String?,
        val wrongCode: String?,
        val verificationResult: MagicLinkVerificationResult?,
        val timerResult: AuthTimerResult?
    ) : State.Domain

    /**
     * Parcelize generates the Parcelable code, so AuthCaller must be a type it can write.
     */
    @Parcelize
    data class InputData(
        val email: String,
        val authCaller: AuthCaller
    ) : IOData.Input
}
