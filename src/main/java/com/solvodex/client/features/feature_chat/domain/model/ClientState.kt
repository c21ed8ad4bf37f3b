/*
 * Enumerates client states: connecting, connected, disconnected, error or unknown.
 */
package com.solvodex.client.features.feature_chat.domain.model

enum class ClientState {
    CONNECTING,

    CONNECTED,

    DISCONNECTED,

    ERROR,

    UNKNOWN
}
