/*
 * Shows a PDF on a list-based screen whose presentation model, built in providePresentationModel,
 * drives the view through bound states. onViewCreated sets up toolbar back handling, and
 * onBindPresentationModel then switches between the item list (loading and full-screen states) and
 * the PDF view. It also sets the title and menu and loads the document once a result arrives. Link
 * taps inside the document and toolbar menu events flow back into the model.
 */
package com.solvodex.client.ui.pdf

import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenPdfBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.SpinnerLoadingDelegate
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.SpinnerLoadingItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.v2.di.AppComponent

class PdfScreen : BaseListScreen<PdfScreenContract.InputData, PdfScreenPm>(R.layout.screen_pdf) {

    companion object {
        /**
         * The input data travels in the fragment arguments, so it survives fragment recreation.
         */
        fun newInstance(inputData: PdfScreenContract.InputData): PdfScreen {
            return PdfScreen().apply { arguments = inputData.toBundle() }
        }
    }

    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(ScreenPdfBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.apply {
            transparent = false
            backItem = createBackArrowIcon(transparent)
            backClickListener = { activity?.handleBack() }
        }
    }

    override fun onBindPresentationModel(pm: PdfScreenPm) {
        super.onBindPresentationModel(pm)

        // The list and the PDF view are mutually exclusive: true shows the items and hides the
        // PDF, false does the reverse.
        pm.itemsVisibility.bindTo {
            binding.itemsView.isVisible = it
            binding.pdfView.isGone = it
        }
        pm.titleState.bindTo {
            binding.toolbarView.title = it
        }
        // A null result loads nothing. Both the file branch and the URI branch yield a loader, so
        // the shared chain applies to each. It opens on page 0 and sends link taps to
        // presentationModel::onLink.
        pm.resultState.bindTo {
            it.value?.let { result ->
                when (result) {
                    is PdfScreenContract.Result.PdfFile ->
                        binding.pdfView.fromFile(result.value)
                    is PdfScreenContract.Result.PdfUri ->
                        binding.pdfView.fromUri(result.value)
                }
                    .linkHandler(PdfLinkHandler(binding.pdfView, presentationModel::onLink))
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .enableAnnotationRendering(true)
                    .defaultPage(0)
                    .load()
            }
        }
        pm.menuState.bindTo { binding.toolbarView.setMenu(it) }
        // Toolbar menu clicks are pushed into the model's itemEventsAction.
        binding.toolbarView.menuEvents() bindTo pm.itemEventsAction
    }

    /**
     * Only spinner-loading and full-screen-state items get delegates; any other item returns null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is SpinnerLoadingItem -> SpinnerLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            else -> null
        }
    }

    /**
     * All dependencies come from AppComponent.factory, along with this screen's inputData.
     */
    override fun providePresentationModel(): PdfScreenPm = PdfScreenPm(
        AppComponent.factory.fileRepository,
        PdfScreenStateMapper(AppComponent.factory.commonUiMapper),
        inputData,
        AppComponent.factory.services
    )
}
