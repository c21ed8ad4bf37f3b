/*
 * Opens the QR scanner screen with the tour id and the preselected tags when the permission check
 * reports GRANTED; otherwise it posts the camera-permission-required text message.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreenContract
import com.solvodex.client.permissions.check.PermissionResult
import com.solvodex.client.uikit.Text

internal suspend fun CheckInScreenPm.handleQrCodeScanner() {
    // A null result also falls into the else branch, so navigation happens only on an explicit
    // GRANTED.
    when (permissionControl.checkAndRequest()?.type) {
        PermissionResult.Type.GRANTED -> {
            router.navigateTo(
                AppScreen.QrScanner(
                    inputData = QrScannerScreenContract.InputData(
                        tourId = inputData.tourId,
                        tags = getPreselectedTags()
                    )
                )
            )
        }
        else -> {
            accept(textMessageCommand, Text.Res(R.string.check_in_camera_permissions_required))
        }
    }
}
