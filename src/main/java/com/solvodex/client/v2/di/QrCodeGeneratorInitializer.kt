/*
 * Acts as a no-argument function that returns a new ZXing-based QR code generator on each call.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.features.feature_qr_code.ZxingQrCodeGenerator

internal object QrCodeGeneratorInitializer : () -> ZxingQrCodeGenerator {

    override fun invoke(): ZxingQrCodeGenerator {
        return ZxingQrCodeGenerator()
    }
}
