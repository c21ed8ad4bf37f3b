package com.solvodex.client.features.feature_chat.domain.model

/**
 * Only INCOMING and OUTGOING name a real direction.
 */
enum class Direction {
    INCOMING,
    OUTGOING,

    /**
     * Sentinel value for un-handled/un-known data
     */
    UNKNOWN
}
