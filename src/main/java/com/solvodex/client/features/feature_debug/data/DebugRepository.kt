/*
 * Contract for the stored debug backend endpoint and the config built from it.
 */
package com.solvodex.client.features.feature_debug.data

import com.solvodex.client.v2.data.network.ConfigModel

interface DebugRepository {
    val configModel: ConfigModel
    var testEndpoint: String
    val testEndpoints: List<String>
}
