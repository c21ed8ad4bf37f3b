/*
 * The outcome of adding a participant: newly created, already present, or failed.
 */
package com.solvodex.client.v2.domain.model.response

import kotlin.jvm.JvmInline

/**
 * The success cases carry the tour id, so callers can move on with either one.
 */
sealed interface AddParticipantResult {
    @JvmInline
    value class Created(val tourId: Long) : AddParticipantResult

    @JvmInline
    value class AlreadyExists(val tourId: Long) : AddParticipantResult

    /**
     * The message is nullable, so a when branch here must handle a missing text.
     */
    @JvmInline
    value class Error(val message: String?) : AddParticipantResult
}
