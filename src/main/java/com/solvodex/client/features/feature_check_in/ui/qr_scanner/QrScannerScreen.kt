/*
 * Runs a camera QR scanner and hands each decoded text, or any scan error, to the presentation
 * model, which answers through commands and UI state. The CodeScanner is built in onViewCreated,
 * starts its preview in onResume and frees the camera in onPause, so the camera is only held while
 * the screen is resumed. Because scanning is single-shot, decoding stops after each code until the
 * preview is restarted, either by the model's next-scan command or by a tap on the scanner view.
 * Flash changes and toolbar menu items also come back from the model.
 */
package com.solvodex.client.features.feature_check_in.ui.qr_scanner

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenQrScannerBinding
import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreenContract.InputData
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.uikit.applyInsetsPadding
import com.solvodex.client.uikit.toolbar.createTransparentBackCrossIcon
import com.solvodex.client.v2.di.AppComponent
import com.google.zxing.BarcodeFormat

internal class QrScannerScreen :
    BaseScreen<InputData, QrScannerScreenPm>(R.layout.screen_qr_scanner) {

    override val backgroundColorAttr: Int = R.attr.windows_bg_black
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.TRANSPARENT_LIGHT

    private val binding by viewBinding(ScreenQrScannerBinding::bind)
    /**
     * Null until onViewCreated builds it, because it needs the view; every use goes through a safe
     * call, so early or late calls do nothing.
     */
    private var codeScanner: CodeScanner? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbarView.transparent = true
            toolbarView.backItem = createTransparentBackCrossIcon()
            toolbarView.backClickListener = { activity?.handleBack() } // delegating back to activity
            toolbarView.applyInsetsPadding(true, false)
            toolbarView.menuEventsListener = { presentationModel.onMenuItemClicked(it) }

            // Lets the user restart decoding by hand, for example after a single scan has stopped
            // the preview.
            scannerView.setOnClickListener { codeScanner?.startPreview() }
        }

        codeScanner = CodeScanner(requireContext(), binding.scannerView).apply {
            camera = CodeScanner.CAMERA_BACK
            formats = listOf(BarcodeFormat.QR_CODE)
            autoFocusMode = AutoFocusMode.SAFE
            // After one decoded code the scanner stops until startPreview is called again.
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            // Only the decoded text is passed on, and the model decides what to do with it.
            decodeCallback = DecodeCallback { presentationModel.onQrCodeScanned(it.text) }
            errorCallback = ErrorCallback { presentationModel.onQrCodeScanError(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        codeScanner?.startPreview()
    }

    override fun onPause() {
        // Releasing before super.onPause frees the camera while the screen is paused, and onResume
        // starts the preview again.
        codeScanner?.releaseResources()
        super.onPause()
    }

    override fun providePresentationModel(): QrScannerScreenPm {
        return QrScannerScreenPm(
            blockingProgress = AppComponent.factory.blockingProgress,
            checkInRepository = AppComponent.factory.checkInRepository,
            stateMapper = QrScannerScreenStateMapper(),
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    override fun onBindPresentationModel(pm: QrScannerScreenPm) {
        super.onBindPresentationModel(pm)

        pm.dialogControl.bindTo(requireContext())

        // The model chooses when to resume decoding after it has handled a result.
        pm.nextScanCommand.bindTo { codeScanner?.startPreview() }
        // The model sends the wanted flash state as a Boolean.
        pm.switchFlashCommand.bindTo { codeScanner?.isFlashEnabled = it }
        pm.uiState.bindTo { binding.toolbarView.setMenu(it.menuItems) }
    }

    companion object {

        /**
         * The input is stored in the fragment arguments as a bundle rather than passed to the
         * constructor.
         */
        fun newInstance(inputData: InputData) = QrScannerScreen().apply { arguments = inputData.toBundle() }
    }
}
