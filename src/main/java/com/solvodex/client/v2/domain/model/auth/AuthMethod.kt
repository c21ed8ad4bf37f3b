/*
 * A closed choice between a parameterless local method and a named Auth0 configuration.
 */
package com.solvodex.client.v2.domain.model.auth

sealed interface AuthMethod {
    data object Local : AuthMethod
    data class Auth0(val name: String, val domain: String, val clientId: String) : AuthMethod
}
