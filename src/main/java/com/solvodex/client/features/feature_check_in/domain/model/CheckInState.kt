/*
 * Describes a check-in's state. Open implements Active and carries the tour's id, name, departure
 * and users, while Updating and Closed hold no data.
 */
package com.solvodex.client.features.feature_check_in.domain.model

sealed interface CheckInState {

    sealed interface Active : CheckInState {
        val id: Long
        val name: String
        val departure: String
        val users: List<CheckInUser>
    }

    data object Updating : CheckInState

    data object Closed : CheckInState

    data class Open(
        override val id: Long,
        override val name: String,
        override val departure: String,
        override val users: List<CheckInUser>,
    ) : Active
}
