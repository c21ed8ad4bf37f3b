/*
 * Turns a flow of Data<User?> into a Flow<User>. Each collect call runs the upstream through
 * InitializeMapNotNullFlow2Collector, which passes on non-null content and drops the rest.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitializeMapNotNullFlow2(
    private val upstream: Flow<Data<User?>>
) : Flow<User> {

    override suspend fun collect(collector: FlowCollector<User>) {
        upstream.collect(InitializeMapNotNullFlow2Collector(collector))
    }
}
