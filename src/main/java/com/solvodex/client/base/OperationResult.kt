/*
 * The outcome of an operation is either a Success carrying a payload or one of three Failure
 * kinds. Only General keeps the cause.
 */
package com.solvodex.client.base

sealed interface OperationResult {

    data class Success<out T>(val payload: T) : OperationResult
    sealed interface Failure : OperationResult {

        data object ServerUnavailable : Failure {
            override fun toString(): String = "ServerUnavailable"
        }

        data class General(val cause: Throwable) : Failure

        data object RequestThrottled : Failure {
            override fun toString(): String = "RequestThrottled"
        }
    }
}
