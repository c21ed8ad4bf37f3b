/*
 * Carries a scanned QR value for one tour, with optional tags.
 */
package com.solvodex.client.features.feature_check_in.domain.model

data class QrCodeCheckInRequest(
    val tourId: Long,
    val value: String,
    val tags: Map<String, List<Long>>?
)
