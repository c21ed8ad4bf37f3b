/*
 * Holds a details-update outcome: nullable name and phone on success, or a nullable cause and
 * message on failure.
 */
package com.solvodex.client.v2.domain.model.response

sealed class UserUpdateDetailsResult {
    data class Success(
        val firstName: String?,
        val lastName: String?,
        val phone: String?,
    ): UserUpdateDetailsResult()

    data class Error(
        val cause: Throwable?,
        val message: String?,
    ): UserUpdateDetailsResult()
}
