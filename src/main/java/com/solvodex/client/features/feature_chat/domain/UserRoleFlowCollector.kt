/*
 * Emits the userRole of each incoming user and sends nothing for values without a user, so their
 * error and loading fields are lost.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole

import kotlinx.coroutines.flow.FlowCollector

class UserRoleFlowCollector(
    private val collector: FlowCollector<UserRole>
) : FlowCollector<Data<User?>> {

    override suspend fun emit(value: Data<User?>) {
        // If content is null, or the chain otherwise yields null, the elvis returns without
        // emitting, so downstream gets no role for that value.
        val userRole = value.content?.userRole ?: return

        collector.emit(userRole)
    }
}
