/*
 * Hosts the email verification step: it creates its presentation model from the InputData stored
 * in its arguments and renders each UiState into one image, title, description and two buttons.
 * Clicks on the two buttons go back to the model as actions, and all decisions about what they do
 * live there.
 */
package com.solvodex.client.ui.auth.verification

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding3.view.clicks
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenAuthVerificationBinding
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.auth.verification.AuthVerificationScreenContract.InputData
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.v2.di.AppComponent

class AuthVerificationScreen :
    BaseScreen<InputData, AuthVerificationScreenPm>(
        layoutId = R.layout.screen_auth_verification,
    ) {

    companion object {

        /**
         * Screens must be created here so that the InputData is stored in the arguments, from
         * which inputData is read when the model is created.
         */
        fun newInstance(inputData: InputData): AuthVerificationScreen {
            return AuthVerificationScreen().apply {
                arguments = inputData.toBundle()
            }
        }
    }

    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    override val backgroundColorAttr: Int = R.attr.windows_bg

    private val binding by viewBinding(ScreenAuthVerificationBinding::bind)

    /**
     * The state mapper is created fresh for each model and needs no arguments.
     */
    override fun providePresentationModel(): AuthVerificationScreenPm {
        return AuthVerificationScreenPm(
            inputData = inputData,
            stateMapper = AuthVerificationScreenStateMapper(),
            services = AppComponent.factory.services,
        )
    }

    override fun onBindPresentationModel(pm: AuthVerificationScreenPm) {
        super.onBindPresentationModel(pm)

        // Each state sets every view; the visibility-aware setters let a view follow its value,
        // which matters for secondaryButton, the only nullable field.
        bindTo(pm.uiState) { state ->
            binding.imageView.setImageAndVisibility(state.image)
            binding.titleView.setTextAndVisibility(state.title)
            binding.descriptionView.setTextAndVisibility(state.description)
            binding.primaryButtonView.setModelAndVisibility(state.primaryButton)
            binding.secondaryButtonView.setModelAndVisibility(state.secondaryButton)
        }

        // Clicks are forwarded as actions; the model decides whether to act on them.
        binding.primaryButtonView.clicks().bindTo(pm.primaryButtonAction)
        binding.secondaryButtonView.clicks().bindTo(pm.secondaryButtonAction)
    }
}
