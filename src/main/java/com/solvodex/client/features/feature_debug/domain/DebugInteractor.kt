/*
 * Exposes the selectable debug endpoints and the current choice to callers.
 */
package com.solvodex.client.features.feature_debug.domain

interface DebugInteractor {
    val testEndpoints: List<String>
    var testEndpoint: String
}
