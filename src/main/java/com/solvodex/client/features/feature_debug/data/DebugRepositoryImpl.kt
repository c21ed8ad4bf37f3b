/*
 * Keeps a chosen backend URL in private shared preferences, falling back to the base config's URL
 * when nothing is stored. configModel swaps in that stored value, so setting testEndpoint changes
 * every later configModel read.
 */
package com.solvodex.client.features.feature_debug.data

import android.content.Context
import android.content.SharedPreferences
import com.solvodex.client.v2.data.network.ConfigModel

private const val PREF_NAME = "debug_storage"

private const val DEBUG_BACKEND_BASE_URL = "debug_backend_base_url"

class DebugRepositoryImpl(
    private val context: Context,
    private val baseConfigModel: ConfigModel
) : DebugRepository {

    private val pref by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * distinct() collapses the list to one entry when the stress URL equals the main URL.
     */
    override val testEndpoints
        get() = listOf(
            baseConfigModel.backendBaseUrl,
            baseConfigModel.backendBaseUrlStress
        ).distinct()

    override var testEndpoint: String
        get() = requireNotNull(pref.getString(DEBUG_BACKEND_BASE_URL, baseConfigModel.backendBaseUrl))
        set(value) {
            pref.edit().apply {
                putString(DEBUG_BACKEND_BASE_URL, value)
                // commit() writes synchronously, so the value is persisted before the setter
                // returns.
                commit()
            }
        }

    // Base config with the stored test endpoint swapped in as the backend URL
    override val configModel: ConfigModel
        get() {
            // Read once so the comparison and the copy use the same value.
            val testEndpoint = testEndpoint
            return if (testEndpoint == baseConfigModel.backendBaseUrl) {
                baseConfigModel
            } else {
                baseConfigModel.copy(backendBaseUrl = testEndpoint)
            }
        }
}
