package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.AuthMethodDto
import com.solvodex.client.v2.domain.model.auth.AuthMethod

/**
 * Maps a list of [AuthMethodDto] to [AuthMethod], dropping entries with an
 * unknown backend.
 */
fun List<AuthMethodDto>.toDomain(): List<AuthMethod> = mapNotNull { dto ->
    dto.toDomain()
}

/** Maps a single [AuthMethodDto] to [AuthMethod], or null for an unknown backend. */
fun AuthMethodDto.toDomain(): AuthMethod? = when (backend) {
    BACKEND_LOCAL -> AuthMethod.Local
    // Auth0 entries must carry name, domain and clientId; a null in any of them throws here
    // instead of being dropped like an unknown backend.
    BACKEND_AUTH0 -> AuthMethod.Auth0(
        name = name!!,
        domain = domain!!,
        clientId = clientId!!,
    )
    else -> null
}

/** Inverse mapping from [AuthMethod] back to [AuthMethodDto]. */
fun AuthMethod.toDto(): AuthMethodDto = when (this) {
    // Local carries no settings, so all optional fields are written as null; mapping back yields
    // Local again.
    AuthMethod.Local -> AuthMethodDto(
        backend = BACKEND_LOCAL,
        name = null,
        domain = null,
        clientId = null,
    )
    is AuthMethod.Auth0 -> AuthMethodDto(
        backend = BACKEND_AUTH0,
        name = name,
        domain = domain,
        clientId = clientId,
    )
}

/**
 * These strings must match the backend values exchanged in AuthMethodDto.
 */
private const val BACKEND_LOCAL = "local"

private const val BACKEND_AUTH0 = "auth0"
