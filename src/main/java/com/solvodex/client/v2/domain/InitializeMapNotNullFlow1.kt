/*
 * Presents a flow of Data<User?> as a Flow<User>. Each collect call runs the upstream once and
 * hands every item to an InitializeMapNotNullFlow1Collector that wraps the caller's collector.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitializeMapNotNullFlow1(
    private val upstream: Flow<Data<User?>>
) : Flow<User> {

    override suspend fun collect(collector: FlowCollector<User>) {
        upstream.collect(InitializeMapNotNullFlow1Collector(collector))
    }
}
