/*
 * Passes the endpoint list and the current endpoint, both reads and writes, straight through to
 * the repository.
 */
package com.solvodex.client.features.feature_debug.domain

import com.solvodex.client.features.feature_debug.data.DebugRepository

class DebugInteractorImpl(
    private val repo: DebugRepository
) : DebugInteractor {

    override val testEndpoints: List<String>
        get() = repo.testEndpoints

    override var testEndpoint: String
        get() = repo.testEndpoint
        set(value) {
            repo.testEndpoint = value
        }
}
