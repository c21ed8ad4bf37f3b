/*
 * Screen where the user enters a name and booking number to look up a trip. onViewCreated wires
 * the toolbar, the hint-animation watchers, the keyboard search action and the button, and both of
 * the last two submit through presentationModel.onButtonClick. onBindPresentationModel connects
 * the presentation model's two inputs to their views. It also renders each uiState emission into
 * the title, the error text and the button's enabled state, and that enabled state also gates the
 * keyboard search.
 */
package com.solvodex.client.ui.find_trip

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenFindTripBinding
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.rxpm.widget.bindTo
import com.solvodex.client.uikit.hideKeyboard
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

class FindTripScreen : BaseScreen<FindTripScreenContract.InputData, FindTripScreenPm>(R.layout.screen_find_trip) {

    private val binding: ScreenFindTripBinding by viewBinding(ScreenFindTripBinding::bind)

    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE

    companion object {
        /**
         * Input data travels in the fragment arguments bundle, which Android restores when it
         * recreates the fragment.
         */
        fun newInstance(inputData: FindTripScreenContract.InputData): FindTripScreen = FindTripScreen().apply {
            arguments = inputData.toBundle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.run {
            transparent = false
            // This is set after transparent because the back icon is built from the current
            // transparent value.
            backItem = createBackArrowIcon(transparent)
            // activity is null once the screen is detached, and then the click does nothing.
            backClickListener = { activity?.handleBack() }
        }
        binding.nameInputView.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // beforeTextChanged sees the old text, so typing the first character into an empty
                // field disables the hint animation, while deleting from a one-character field
                // enables it.
                binding.nameInputView.setHintAnimationEnabled(text?.isNotEmpty() == true)
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.bookingNumberInputView.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                binding.bookingNumberInputView.setHintAnimationEnabled(text?.isNotEmpty() == true)
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.bookingNumberInputView.editText?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                v.hideKeyboard()
                // The keyboard is hidden on every search action, but submission happens only when
                // uiState has enabled the button. Returning true consumes the action, and other
                // actions fall through to default handling.
                if (binding.buttonView.isEnabled) {
                    presentationModel.onButtonClick()
                }
                true
            } else {
                false
            }
        }
        binding.buttonView.setOnClickListener { presentationModel.onButtonClick() }
    }

    override fun onBindPresentationModel(pm: FindTripScreenPm) {
        super.onBindPresentationModel(pm)
        pm.nameInput bindTo binding.nameInputView
        pm.bookingNumberInput bindTo binding.bookingNumberInputView
        // Each emission overwrites the title, the error text and the button's enabled state
        // together.
        pm.uiState bindTo {
            binding.toolbarView.titleText = it.title
            binding.errorView.setTextAndVisibility(it.searchError)
            binding.buttonView.isEnabled = it.buttonEnabled
        }
    }

    override fun providePresentationModel(): FindTripScreenPm = FindTripScreenPm(
        tourRepository = AppComponent.factory.tourRepository,
        stateMapper = FindTripStateMapper(),
        inputData = inputData,
        services = AppComponent.factory.services,
    )
}
