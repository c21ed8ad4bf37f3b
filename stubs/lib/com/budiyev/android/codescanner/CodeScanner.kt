// Stand-in for budiyev code-scanner (CodeScanner and its callbacks/modes): the library is not served and needs a camera; decodes nothing by itself, the callbacks run only when something calls them.
package com.budiyev.android.codescanner

import android.content.Context
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}

fun interface ErrorCallback {
    fun onError(error: Throwable)
}

enum class AutoFocusMode { SAFE, CONTINUOUS }

enum class ScanMode { SINGLE, CONTINUOUS, PREVIEW }

/**
 * Keeps the settings and, as the library does, attaches itself to its view; with no camera here
 * nothing is ever decoded, a decoded code reaches [decodeCallback] only when something calls it.
 */
class CodeScanner(context: Context, scannerView: CodeScannerView) {

    var camera: Int = CAMERA_BACK
    var formats: List<BarcodeFormat> = listOf(BarcodeFormat.QR_CODE)
    var autoFocusMode: AutoFocusMode = AutoFocusMode.SAFE
    var scanMode: ScanMode = ScanMode.SINGLE
    var isAutoFocusEnabled: Boolean = true
    var isFlashEnabled: Boolean = false
    var decodeCallback: DecodeCallback? = null
    var errorCallback: ErrorCallback? = null

    init {
        scannerView.codeScanner = this
    }

    /** No camera to start: the preview stays empty. */
    fun startPreview() {
    }

    /** No camera was opened, so there is nothing to free. */
    fun releaseResources() {
    }

    companion object {
        const val CAMERA_BACK = -1
    }
}
