package com.solvodex.client.v2.domain

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.User
import kotlinx.coroutines.flow.FlowCollector

/**
 * Works as mapNotNull on the content: a flow of Data<User?> passes only the users that are present
 * to downstream.
 */
class InitializeMapNotNullFlow1Collector(
    private val downstream: FlowCollector<User>
) : FlowCollector<Data<User?>> {

    // Passes on the content of each Data, skipping those without content.
    override suspend fun emit(value: Data<User?>) {
        // Emits in upstream order and suspends until downstream takes the user; a null content
        // emits nothing.
        value.content?.let { downstream.emit(it) }
    }
}
