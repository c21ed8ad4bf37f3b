/*
 * A timer outcome: either completed, or waiting with a count of seconds still remaining.
 */
package com.solvodex.client.v2.domain.model.auth

import kotlin.jvm.JvmInline

sealed interface AuthTimerResult {
    data object Completed : AuthTimerResult

    @JvmInline
    value class Waiting(
        val leftSeconds: Long
    ) : AuthTimerResult
}
