/*
 * Data types for the verification screen. InputData carries the email, the alwaysAllowShotCodes
 * flag and the caller; DomainState keeps only the email and flag; UiState always has a primary
 * button and may omit the secondary one.
 */
package com.solvodex.client.ui.auth.verification

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel
import com.solvodex.client.v2.domain.model.AuthCaller
import kotlinx.parcelize.Parcelize

interface AuthVerificationScreenContract {

    /**
     * Parcelable so the email and caller travel to the screen as arguments.
     */
    @Parcelize
    data class InputData(
        val email: String,
        val alwaysAllowShotCodes: Boolean,
        val authCaller: AuthCaller
    ) : IOData.Input

    data class UiState(
        val image: Image,
        val title: Text,
        val description: Text,
        val primaryButton: ButtonModel,
        val secondaryButton: ButtonModel?
    ) : State.Ui

    data class DomainState(
        val email: String,
        val alwaysAllowShotCodes: Boolean
    ) : State.Domain
}
