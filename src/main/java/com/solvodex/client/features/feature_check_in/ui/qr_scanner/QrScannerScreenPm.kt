/*
 * Runs a QR check-in scanner screen. A scanned text is sent to the repository together with the
 * tour id and tags while blocking progress is shown, and each result variant is turned into a
 * dialog. Every dialog answer is unwrapped into a Parcel and routed through onParcel, which either
 * asks the view to scan again or toggles the flash. The flash flag lives in domainState and
 * reaches the view two ways: mapped into uiState by stateMapper, and pushed as a value through
 * switchFlashCommand. A menu click on the flash item goes through the same toggle path.
 */
package com.solvodex.client.features.feature_check_in.ui.qr_scanner

import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.Services
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInRequest
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult
import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreenContract.DomainState
import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreenContract.InputData
import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreenContract.Parcel
import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreenContract.StateMapper
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.blocking_progress.BlockingProgress
import com.solvodex.client.uikit.blocking_progress.withProgress
import com.solvodex.client.uikit.toolbar.MenuItem

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal class QrScannerScreenPm(
    private val blockingProgress: BlockingProgress,
    private val checkInRepository: CheckInRepository,
    private val stateMapper: StateMapper,
    inputData: InputData,
    services: Services,
) : BasePm<InputData>(inputData, services), AnalyticsScreen {
    /**
     * Screen name reported to analytics for this screen.
     */
    override val screenEvent: ScreenEvent
        get() = ScreenEvent(screenName = "QrScanner")

    /**
     * Recomputed through stateMapper on every domainState emission, so a flash toggle also changes
     * the rendered state.
     */
    val uiState = state {
        domainState.observable.map {
            stateMapper.mapState(it)
        }
    }

    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()

    /**
     * nextScanCommand tells the view to resume scanning, and switchFlashCommand carries the new
     * flash value, true meaning on.
     */
    val nextScanCommand = command<Unit>()
    val switchFlashCommand = command<Boolean>()

    private val domainState = state(DomainState(flashOn = false))

    /**
     * Only an ItemClicked on a MenuItem whose uniqueProperty is "MENU_FLASH" has an effect; every
     * other event is ignored.
     */
    fun onMenuItemClicked(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                when (val item = event.item) {
                    is MenuItem -> {
                        when (item.uniqueProperty) {
                            "MENU_FLASH" -> onParcel(Parcel.SwitchFlash)
                        }
                    }
                }
            }
        }
    }

    fun onQrCodeScanned(text: String?) {
        // A null scan result does nothing at all: no request is made and no dialog is shown.
        if (text != null) {
            untilDestroy {
                try {
                    blockingProgress.withProgress {
                        val request = QrCodeCheckInRequest(inputData.tourId, text, inputData.tags)
                        // Success and Pending both lead to the success dialog, and Pending also
                        // passes its message along. NotFound, Unknown, WrongDate and WrongTour
                        // share the error dialog, each with its own title and the server message
                        // shown as raw text.
                        when (val result = checkInRepository.checkInViaQrCode(request)) {
                            is QrCodeCheckInResult.AlreadyCheckedIn -> handleAlreadyCheckedIn()
                            is QrCodeCheckInResult.NotFound -> handleQrCodeScanError(
                                title = Text.Res(R.string.check_in_qr_status_not_found),
                                message = Text.Raw(result.message),
                            )
                            is QrCodeCheckInResult.Pending -> handleSuccessCheckIn(
                                userId = result.userId,
                                pendingMessage = result.message,
                            )
                            is QrCodeCheckInResult.Success -> handleSuccessCheckIn(
                                userId = result.userId,
                            )
                            is QrCodeCheckInResult.Unknown -> handleQrCodeScanError(
                                title = Text.Res(R.string.check_in_qr_status_error_title),
                                message = Text.Raw(result.message),
                            )
                            is QrCodeCheckInResult.WrongDate -> handleQrCodeScanError(
                                title = Text.Res(R.string.check_in_qr_status_wrong_date),
                                message = Text.Raw(result.message),
                            )
                            is QrCodeCheckInResult.WrongTour -> handleQrCodeScanError(
                                title = Text.Res(R.string.check_in_qr_status_wrong_tour),
                                message = Text.Raw(result.message),
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that a destroyed screen stops here instead of
                    // showing an error; any other failure ends in the generic error dialog.
                    e.rethrowCancellationException()
                    handleQrCodeScanError(
                        title = Text.Res(R.string.check_in_qr_status_error_title),
                        message = Text.Res(R.string.check_in_qr_status_error_message),
                    )
                }
            }
        }
    }

    /**
     * The error itself is not inspected, so every camera failure shows the same generic title and
     * message.
     */
    fun onQrCodeScanError(error: Throwable) {
        handleQrCodeScanError(
            title = Text.Res(R.string.check_in_qr_status_error_title),
            message = Text.Res(R.string.check_in_qr_status_error_message),
        )
    }

    internal fun handleQrCodeScanError(title: Text, message: Text) {
        // Retry carries Parcel.Next, while Close carries null, so closing yields no parcel and no
        // next-scan command. Because cancelable is false, the user has to pick one of the two
        // buttons.
        untilPauseSingle(key = "qr_code_scan_error") {
            val dialogResult = dialogControl.showForResult(
                Dialog.Model.Simple(
                    title = title,
                    message = message,
                    positiveButton = Dialog.Button(
                        text = Text.Res(R.string.check_in_button_retry),
                        parcel = Parcel.Next,
                    ),
                    negativeButton = Dialog.Button(
                        text = Text.Res(R.string.check_in_button_close),
                        parcel = null,
                    ),
                    cancelable = false,
                ),
            )
            // The parcel comes either directly or inside a clicked parcel item
            val parcel = when (val result = dialogResult?.parcel) {
                is Parcel -> result
                is ItemClicked -> (result.item as? ParcelItem)?.parcel as? Parcel
                else -> null
            }
            // A null parcel, or an item that is not a ParcelItem holding a Parcel, leaves the
            // scanner as it is.
            if (parcel != null) {
                onParcel(parcel)
            }
        }
    }

    private fun onParcel(parcel: Parcel) {
        when (parcel) {
            is Parcel.Next -> {
                nextScanCommand.accept(Unit)
            }
            is Parcel.SwitchFlash -> {
                // The old value is read once and then used for both the state and the command,
                // which keeps them in step. For example, with flashOn false, domainState becomes
                // true and switchFlashCommand emits true.
                val isFlashOn = domainState.value.flashOn
                domainState.update {
                    domainState.value.copy(flashOn = !isFlashOn)
                }
                switchFlashCommand.accept(!isFlashOn)
            }
        }
    }

    internal fun handleSuccessCheckIn(userId: Long, pendingMessage: String? = null) {
        untilPauseSingle(key = "success_check_in") {
            // Waits for the first emission of the tour's check-in state that has non-null content.
            val compositeState = checkInRepository.observeCheckInState(inputData.tourId)
                .mapNotNull { it.content }
                .first()
            // If the state is anything other than Active, no dialog is shown and no next-scan
            // command is sent.
            if (compositeState !is CheckInCompositeState.Active) {
                return@untilPauseSingle
            }
            val dialogModel = stateMapper.mapUserCheckedIn(
                userId = userId,
                state = compositeState,
                pendingMessage = pendingMessage,
            )
            // The dialog answer is unwrapped the same way as in handleQrCodeScanError.
            val dialogResult = dialogControl.showForResult(dialogModel)
            val parcel = when (val result = dialogResult?.parcel) {
                is Parcel -> result
                is ItemClicked -> (result.item as? ParcelItem)?.parcel as? Parcel
                else -> null
            }
            if (parcel != null) {
                onParcel(parcel)
            }
        }
    }

    internal fun handleAlreadyCheckedIn() {
        // Runs under the same "success_check_in" key as handleSuccessCheckIn. The dialog model
        // comes from stateMapper without any user data.
        untilPauseSingle(key = "success_check_in") {
            val dialogModel = stateMapper.mapUserAlreadyCheckedIn()
            val dialogResult = dialogControl.showForResult(dialogModel)
            val parcel = when (val result = dialogResult?.parcel) {
                is Parcel -> result
                is ItemClicked -> (result.item as? ParcelItem)?.parcel as? Parcel
                else -> null
            }
            if (parcel != null) {
                onParcel(parcel)
            }
        }
    }
}
