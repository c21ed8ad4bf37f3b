/*
 * The result of an email change. Success means the change was applied or still needs verification.
 * Failure is a typed error, and the user may also cancel.
 */
package com.solvodex.client.v2.domain.model.response

sealed interface ChangeEmailResult {
    /**
     * These sealed groupings let a when over Success or Error stay exhaustive without listing
     * every leaf.
     */
    sealed interface Success : ChangeEmailResult
    sealed interface Error : ChangeEmailResult {
        data class General(val cause: Throwable) : Error
        data object ServerUnavailable : Error
        data object RequestThrottled : Error
    }

    data object Canceled : ChangeEmailResult

    data class Changed(val isRestricted: Boolean) : Success

    data class VerificationRequired(
        val email: String,
        val message: String?,
        val alwaysAllowShortCodes: Boolean
    ) : Success
}
