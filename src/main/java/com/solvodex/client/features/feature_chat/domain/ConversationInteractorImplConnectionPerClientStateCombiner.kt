/*
 * Combines network availability, client connection state and sync state into one ConnectionState,
 * in the Function3 shape that RxJava's three-source combining operators take. It logs each input
 * set, then checks a fixed priority: network first, then client state, then sync state.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.ClientState
import com.solvodex.client.features.feature_chat.domain.model.ClientSyncState
import com.solvodex.client.features.feature_chat.domain.model.ConnectionState
import com.solvodex.client.logger.Logger
import io.reactivex.functions.Function3

internal class ConversationInteractorImplConnectionPerClientStateCombiner : Function3<Boolean, ClientState, ClientSyncState, ConnectionState> {
    override fun apply(network: Boolean, clientState: ClientState, syncState: ClientSyncState): ConnectionState {
        Logger.log(Logger.Priority.DEBUG, "ConversationInteractorImpl", "Client state, network: $network, client state: $clientState, sync state: $syncState")
        // Order decides ties: network false with syncState SYNCING gives WAITING_FOR_NETWORK, not
        // UPDATING.
        return if (!network) {
            ConnectionState.WAITING_FOR_NETWORK
        } else if (clientState == ClientState.CONNECTING) {
            ConnectionState.CONNECTING
        } else if (clientState == ClientState.ERROR) {
            ConnectionState.CONNECTING
        } else if (clientState == ClientState.DISCONNECTED) {
            ConnectionState.CONNECTING
        } else if (syncState == ClientSyncState.SYNCING) {
            ConnectionState.UPDATING
        } else {
            ConnectionState.OTHER
        }
    }
}
