/*
 * Formats a ConnectionState as text with a "Client state: " prefix, using the state's toString.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.ConnectionState

private object ConversationInteractorImplConnectionPerClientStateLabel : (ConnectionState) -> String {
    override fun invoke(state: ConnectionState): String {
        return "Client state: $state"
    }
}
