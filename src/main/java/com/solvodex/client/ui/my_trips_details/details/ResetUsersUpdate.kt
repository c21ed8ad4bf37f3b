/*
 * Copies DomainState with users replaced by a Data built with no arguments, and timestamp set to
 * the current time in milliseconds.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data

internal object ResetUsersUpdate : Update<DomainState> {

    override fun invoke(state: DomainState): DomainState {
        return state.copy(
            users = Data(),
            timestamp = System.currentTimeMillis(),
        )
    }

}
