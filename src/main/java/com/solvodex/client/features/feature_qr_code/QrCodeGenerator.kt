/*
 * Abstracts turning text into a QrCode sized for a requested width and height.
 */
package com.solvodex.client.features.feature_qr_code

interface QrCodeGenerator {
    fun generateQrCode(
        content: String,
        width: Int,
        height: Int,
    ): QrCode
}
