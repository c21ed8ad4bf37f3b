/*
 * Reduces a flow of Data holding an optional User to a flow of that user's role, collecting the
 * source through a UserRoleFlowCollector on each collect call.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserRoleFlow(
    private val source: Flow<Data<User?>>
) : Flow<UserRole> {

    override suspend fun collect(collector: FlowCollector<UserRole>) {
        source.collect(
            UserRoleFlowCollector(collector)
        )
    }
}
