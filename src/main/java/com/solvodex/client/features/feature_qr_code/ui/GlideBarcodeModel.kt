/*
 * Describes one barcode request for Glide, and signature becomes its cache key.
 */
package com.solvodex.client.features.feature_qr_code.ui

internal data class GlideBarcodeModel(
    val content: String,
    val signature: String,
    val width: Int,
    val height: Int,
)
