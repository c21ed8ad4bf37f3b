/*
 * Models a user check outcome: a restriction flag, a forced logout, or one of three error kinds.
 */
package com.solvodex.client.v2.domain.model.response

sealed interface UserCheckResult {
    data class Checked(val isRestricted: Boolean) : UserCheckResult
    data object ForceLogout : UserCheckResult
    sealed interface Error : UserCheckResult {
        data object RequestThrottled : Error
        data object ServerUnavailable : Error
        data class General(val cause: Throwable) : Error
    }
}
