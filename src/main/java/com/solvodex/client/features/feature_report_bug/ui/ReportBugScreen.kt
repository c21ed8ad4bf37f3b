/*
 * Shows the bug report form, made of a toolbar, a text input and a submit button. Both the button
 * and the keyboard Done action call the presentation model's submit, which holds the report logic.
 * The presentation model is built from AppComponent's factory. Once the model is bound, its input
 * control is connected to the input layout.
 */
package com.solvodex.client.features.feature_report_bug.ui

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doBeforeTextChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenReportBugBinding
import com.solvodex.client.rxpm.widget.bindTo
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

class ReportBugScreen :
    BaseScreen<ReportBugScreenContract.InputData, ReportBugScreenPm>(
        R.layout.screen_report_bug
    ) {

    companion object {
        /**
         * Stores the input data as a bundle in the screen's arguments.
         */
        fun newInstance(inputData: ReportBugScreenContract.InputData): ReportBugScreen {
            return ReportBugScreen().apply { arguments = inputData.toBundle() }
        }
    }

    private val binding: ScreenReportBugBinding by viewBinding(ScreenReportBugBinding::bind)

    override val backgroundColorAttr: Int = R.attr.windows_bg

    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.titleRes = R.string.report_bug_title
        binding.toolbarView.transparent = false
        // This runs after transparent is set to false, so the arrow icon is created for the
        // non-transparent toolbar.
        binding.toolbarView.backItem = createBackArrowIcon(binding.toolbarView.transparent)
        binding.toolbarView.backClickListener = {
            activity?.handleBack()
        }

        // Returning true consumes the Done action after submitting. Any other action returns false
        // so that default handling continues.
        binding.inputLayoutView.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presentationModel.submit()
                true
            } else {
                false
            }
        }

        // Hint animation runs only while the field already holds text
        binding.inputLayoutView.editText?.doBeforeTextChanged { text, _, _, _ ->
            binding.inputLayoutView.isHintAnimationEnabled = !text.isNullOrEmpty()
        }
    }

    override fun onBindPresentationModel(pm: ReportBugScreenPm) {
        super.onBindPresentationModel(pm)
        pm.input bindTo binding.inputLayoutView

        // A button click takes the same submit path as the keyboard Done action.
        binding.buttonView.setOnClickListener {
            presentationModel.submit()
        }
    }

    /**
     * The factory's reportBugInterceptor serves as the interactor, and each model gets a new
     * ReportBugStateMapper.
     */
    override fun providePresentationModel() =
        ReportBugScreenPm(
            AppComponent.factory.reportBugInterceptor,
            ReportBugStateMapper(),
            inputData,
            AppComponent.factory.services
        )
}
