/*
 * Bundles an email with an AuthCaller and an AuthMethod.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.auth.AuthMethod

data class AuthRequest(
    val email: String,
    val caller: AuthCaller,
    val method: AuthMethod
)
