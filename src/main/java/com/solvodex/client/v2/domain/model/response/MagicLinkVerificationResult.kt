/*
 * The result of checking a magic link: verified with two account flags, or one of four error
 * kinds.
 */
package com.solvodex.client.v2.domain.model.response

sealed interface MagicLinkVerificationResult {
    data class Verified(val isRestricted: Boolean, val isNewUser: Boolean) : MagicLinkVerificationResult

    sealed interface Error : MagicLinkVerificationResult {
        data class General(val cause: Throwable) : Error
        /**
         * An expired link still carries the isRestricted flag alongside the error.
         */
        data class LinkExpired(val isRestricted: Boolean) : Error
        data object ServerUnavailable : Error
        data object RequestThrottled : Error
    }
}
