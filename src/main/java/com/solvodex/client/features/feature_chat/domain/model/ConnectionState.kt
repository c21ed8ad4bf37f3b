/*
 * Enumerates connection states: connecting, waiting for network, updating or other.
 */
package com.solvodex.client.features.feature_chat.domain.model

enum class ConnectionState {
    CONNECTING,
    WAITING_FOR_NETWORK,
    UPDATING,
    OTHER
}
