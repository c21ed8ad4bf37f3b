/*
 * Encodes text with ZXing at error-correction level H and copies the bit matrix into a QrCode grid
 * of ones and zeros, indexed by column, then row.
 */
package com.solvodex.client.features.feature_qr_code

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class ZxingQrCodeGenerator : QrCodeGenerator {

    override fun generateQrCode(content: String, width: Int, height: Int): QrCode {
        val hintsMap: Map<EncodeHintType, Any> = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
        )
        // encode throws WriterException on content it cannot encode, and the Glide fetcher reports
        // that as a load failure.
        val bitMatrix = MultiFormatWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            width,
            height,
            hintsMap
        )
        // The outer index is x, so the grid is column-major, and the fetcher reads it in that
        // order.
        return QrCode(
            matrix = Array(bitMatrix.width) { col ->
                IntArray(size = bitMatrix.height) { row ->
                    if (bitMatrix.get(col, row)) 1 else 0
                }
            },
        )
    }

}
