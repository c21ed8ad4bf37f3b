/*
 * Derives a per-conversation ConnectionState from the updating and reactivating flags, network
 * availability and client state, as an RxJava Function4. It logs the inputs, then checks network
 * first, then client state, then the two flags.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.ClientState
import com.solvodex.client.features.feature_chat.domain.model.ConnectionState
import com.solvodex.client.logger.Logger
import io.reactivex.functions.Function4

internal class ConversationInteractorImplConnectionPerConversationStateCombiner : Function4<Boolean, Boolean, Boolean, ClientState, ConnectionState> {
    override fun apply(updating: Boolean, reactivating: Boolean, network: Boolean, clientState: ClientState): ConnectionState {
        Logger.log(Logger.Priority.DEBUG, "ConversationInteractorImpl", "Conversation state, updating: $updating, reactivating: $reactivating, network: $network, client state: $clientState")
        return if (!network) {
            ConnectionState.WAITING_FOR_NETWORK
        } else if (clientState == ClientState.CONNECTING) {
            ConnectionState.CONNECTING
        } else if (clientState == ClientState.ERROR) {
            ConnectionState.CONNECTING
        } else if (clientState == ClientState.DISCONNECTED) {
            ConnectionState.CONNECTING
        } else if (updating) {
            ConnectionState.UPDATING
        } else if (reactivating) {
            ConnectionState.UPDATING
        } else {
            ConnectionState.OTHER
        }
    }
}
