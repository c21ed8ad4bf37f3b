/*
 * Builds the verification UiState from the domain state. The envelope image, the title and the
 * enabled primary button are always the same. The email is the only format argument of the
 * description, and alwaysAllowShotCodes picks both the description string and whether a secondary
 * button exists.
 */
package com.solvodex.client.ui.auth.verification

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel

class AuthVerificationScreenStateMapper : ScreenStateMapper<
    AuthVerificationScreenContract.DomainState,
    AuthVerificationScreenContract.UiState
    > {

    override fun mapState(domain: AuthVerificationScreenContract.DomainState) = AuthVerificationScreenContract.UiState(
        image = ResourceImage(R.drawable.img_uikit_envelope),
        title = Text.Res(R.string.auth_verification_title_email),
        description = Text.Res(
            value = if (domain.alwaysAllowShotCodes) {
                // When the flag is true, this description and a non-null secondary button are used
                // together; when it is false, the plain description goes with a null button.
                R.string.auth_verification_description_email_with_code
            }
            else {
                R.string.auth_verification_description_email
            },
            args = listOf(
                domain.email
            )
        ),
        primaryButton = ButtonModel(text = Text.Res(R.string.auth_verification_button), true),
        // The code entry button is only offered when short codes are always allowed
        secondaryButton = if (domain.alwaysAllowShotCodes) {
            ButtonModel(text = Text.Res(R.string.auth_verification_secondary_button), true)
        } else {
            null
        },
    )
}
