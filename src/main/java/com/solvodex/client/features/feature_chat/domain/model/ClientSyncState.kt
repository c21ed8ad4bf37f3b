package com.solvodex.client.features.feature_chat.domain.model

/**
 * Enumerates sync states: syncing, completed, error or unknown.
 */
enum class ClientSyncState {
    SYNCING,
    COMPLETED,
    ERROR,
    UNKNOWN
}
