/*
 * Holds one of four send states, with UNKNOWN as its own value beside SENT, SENDING and FAILED.
 */
package com.solvodex.client.features.feature_chat.domain.model

enum class SentStatus {
    SENT, SENDING, FAILED, UNKNOWN
}
