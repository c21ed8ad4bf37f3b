/*
 * Shows the code entry screen as a fragment that passes user input to its presentation model and
 * redraws from the model's uiState. Each edit of the pin field reports the full text to the model,
 * and the verify and send-again clicks call the model directly. Each state emission then rewrites
 * the image, title, code text, description and buttons. The code field is colored dark or with the
 * error color depending on the code variant.
 */
package com.solvodex.client.ui.auth.verification_code

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenAuthVerificationCodeBinding
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract.InputData
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract.UiState
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.showKeyboard
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

class AuthVerificationCodeScreen :
    BaseScreen<InputData, AuthVerificationCodeScreenPm>(
        layoutId = R.layout.screen_auth_verification_code,
    ) {

    companion object {

        /**
         * The input data goes into the fragment's arguments bundle through toBundle, and Android
         * restores that bundle when the fragment is recreated.
         */
        fun newInstance(inputData: InputData): AuthVerificationCodeScreen {
            return AuthVerificationCodeScreen().apply {
                arguments = inputData.toBundle()
            }
        }
    }

    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    override val backgroundColorAttr: Int = R.attr.windows_bg

    private val binding by viewBinding(ScreenAuthVerificationCodeBinding::bind)

    /**
     * Each call builds a new model and a new state mapper, with the repositories and services
     * taken from the shared AppComponent factory.
     */
    override fun providePresentationModel(): AuthVerificationCodeScreenPm {
        return AuthVerificationCodeScreenPm(
            authRepository = AppComponent.factory.authRepository,
            authRequestsRepository = AppComponent.factory.authRequestsRepository,
            inputData = inputData,
            stateMapper = AuthVerificationCodeScreenStateMapper(),
            services = AppComponent.factory.services,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.transparent = true
        binding.toolbarView.backItem = createBackArrowIcon(transparent = false)
        // Back on the toolbar goes through the host activity's back handling, and does nothing
        // while the fragment has no activity.
        binding.toolbarView.backClickListener = { activity?.handleBack() }

        binding.pinView.showKeyboard()
        binding.pinView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                // This fires on every edit and sends the complete current text, not the changed
                // part, to the model.
                override fun afterTextChanged(p0: Editable?) {
                    presentationModel.onCodeInputChanged(code = p0.toString())
                }
            }
        )

        binding.primaryButtonView.setOnClickListener {
            presentationModel.onVerifyClicked()
        }

        binding.sendAgainButtonView.setOnClickListener {
            presentationModel.onSendAgainClicked()
        }
    }

    override fun onBindPresentationModel(pm: AuthVerificationCodeScreenPm) {
        super.onBindPresentationModel(pm)

        // Every emission sets all views again, so each UiState has to carry complete values rather
        // than only the fields that changed.
        bindTo(pm.uiState) { state ->
            binding.imageView.setImageAndVisibility(state.image)
            binding.titleView.setTextAndVisibility(state.title)

            // Writing the state's code back into the field is itself a text change, so it also
            // reaches the TextWatcher registered above.
            binding.pinView.setText(state.code.code)
            // The two branches differ only in color: the pin text and its status message both use
            // dark for Normal and the error color for Error.
            when (state.code) {
                is UiState.Code.Normal -> {
                    val color = ContextCompat.getColor(requireContext(), R.color.dark)
                    binding.pinView.setTextColor(color)
                    binding.pinStatusView.setTextColor(color)
                    binding.pinStatusView.setTextAndVisibility(state.code.message)
                }
                is UiState.Code.Error -> {
                    val color = ContextCompat.getColor(requireContext(), R.color.error)
                    binding.pinView.setTextColor(color)
                    binding.pinStatusView.setTextColor(color)
                    binding.pinStatusView.setTextAndVisibility(state.code.message)
                }
            }

            binding.descriptionView.setTextAndVisibility(state.description)

            binding.primaryButtonView.setModelAndVisibility(state.primaryButton)

            // Only the enabled flag is bound here, so the send-again button's label and visibility
            // come from the layout.
            binding.sendAgainButtonView.isEnabled = state.sendAgainButtonEnabled
        }
    }
}
