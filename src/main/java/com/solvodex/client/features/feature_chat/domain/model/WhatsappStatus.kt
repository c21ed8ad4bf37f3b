/*
 * Three WhatsApp availability states, with UNKNOWN kept separate from NOT_AVAILABLE.
 */
package com.solvodex.client.features.feature_chat.domain.model

enum class WhatsappStatus {
    UNKNOWN, AVAILABLE, NOT_AVAILABLE
}
