/*
 * Shows an authentication screen as a list-based fragment whose content is driven by an
 * AuthScreenPm presentation model. The screen sends button clicks to the model as parcels and
 * binds the email field to the model's input. It redraws the toolbar and all sections each time
 * the model's uiState emits. Each UiState variant picks which of the email form, the separator and
 * the list of other methods is shown. The list adapter gets its row views from create for two item
 * types.
 */
package com.solvodex.client.ui.auth.screen

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenAuthBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.rxpm.widget.bindTo
import com.solvodex.client.ui.common.delegates.ActionButtonDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.items.ActionButtonItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

class AuthScreen :
    BaseListScreen<AuthScreenContract.InputData, AuthScreenPm>(
        R.layout.screen_auth
    ) {

    companion object {
        /**
         * Puts the input data into the fragment arguments via toBundle instead of a constructor
         * parameter, because Android recreates fragments with the no-argument constructor and
         * keeps only their arguments.
         */
        fun newInstance(inputData: AuthScreenContract.InputData): AuthScreen {
            return AuthScreen().apply {
                arguments = inputData.toBundle()
            }
        }
    }

    override val backgroundColorAttr: Int? = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE

    /**
     * The delegate-backed binding can only be used while the fragment's view exists, so every
     * access below happens in view or model callbacks.
     */
    private val binding by viewBinding(ScreenAuthBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The back arrow built in onBindPresentationModel reads this flag, so the arrow is
            // styled for a solid toolbar.
            toolbarView.transparent = false
            inputLayoutView.hint = getString(R.string.hint_email)
            // Both buttons send the same ButtonClicked parcel, so the model, not the view, decides
            // what a click means.
            topButtonView.setOnClickListener {
                presentationModel.onParcel(AuthScreenContract.Parcel.ButtonClicked)
            }
            bottomButtonView.setOnClickListener {
                presentationModel.onParcel(AuthScreenContract.Parcel.ButtonClicked)
            }

            inputLayoutView.editText?.addTextChangedListener(
                object : TextWatcher {

                    // Hint animates only when the field already contains text
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // The check runs on the text before the edit. Typing the first character
                        // into an empty field sees empty text and turns animation off for that
                        // change, and the next edit turns it back on.
                        inputLayoutView.isHintAnimationEnabled = !s.isNullOrEmpty()
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {}
                }
            )
        }
    }

    /**
     * Item types with no delegate here get null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is ActionButtonItem -> ActionButtonDelegate()
            else -> null
        }
    }

    override fun onBindPresentationModel(pm: AuthScreenPm) {
        super.onBindPresentationModel(pm)
        pm.emailInput bindTo binding.inputLayoutView
        pm.uiState bindTo { state ->
            if (state.showBackButton) {
                binding.toolbarView.backItem = createBackArrowIcon(binding.toolbarView.transparent)
                binding.toolbarView.backClickListener = { activity?.handleBack() }
            } else {
                binding.toolbarView.backItem = null
            }

            binding.toolbarView.titleText = state.title
            binding.descriptionView.setTextAndVisibility(state.description)
            // Every branch sets the visibility of all six main sections, so nothing shown by the
            // previous state carries over into the new one.
            when (state) {
                is AuthScreenContract.UiState.Empty -> {
                    binding.inputLayoutView.isVisible = false
                    binding.topButtonView.isVisible = false
                    binding.orSeparatorView.isVisible = false
                    binding.otherMethodsDescriptionView.isVisible = false
                    binding.itemsView.isVisible = false
                    binding.bottomButtonView.isVisible = false
                }
                is AuthScreenContract.UiState.LocalAndOthers -> {
                    binding.inputLayoutView.isVisible = true
                    binding.topButtonView.setModelAndVisibility(state.button)
                    binding.orSeparatorView.isVisible = true
                    binding.orSeparatorTextView.setTextAndVisibility(state.separatorText)
                    binding.otherMethodsDescriptionView.setTextAndVisibility(state.otherDescription)
                    // The list becomes visible only in the setItems callback, once the new items
                    // have been applied.
                    adapter.setItems(state.items) {
                        binding.itemsView.isVisible = true
                    }
                    // The bottom button is hidden in every state, although its click listener is
                    // still registered.
                    binding.bottomButtonView.isVisible = false
                }
                is AuthScreenContract.UiState.Local -> {
                    binding.inputLayoutView.isVisible = true
                    binding.topButtonView.setModelAndVisibility(state.button)
                    binding.orSeparatorView.isVisible = false
                    binding.otherMethodsDescriptionView.isVisible = false
                    binding.itemsView.isVisible = false
                    binding.bottomButtonView.isVisible = false
                }
                is AuthScreenContract.UiState.Others -> {
                    binding.inputLayoutView.isVisible = false
                    binding.topButtonView.isVisible = false
                    binding.orSeparatorView.isVisible = false
                    binding.otherMethodsDescriptionView.isVisible = false
                    adapter.setItems(state.items) {
                        binding.itemsView.isVisible = true
                    }
                    binding.bottomButtonView.isVisible = false
                }
            }
        }
    }

    /**
     * Dependencies come from the app-wide factory, and the screen's input data goes both to the
     * model and to the state mapper.
     */
    override fun providePresentationModel(): AuthScreenPm =
        AuthScreenPm(
            AppComponent.factory.authRepository,
            AppComponent.factory.authRequestsRepository,
            AuthScreenStateMapper(inputData),
            inputData,
            AppComponent.factory.services,
        )
}
