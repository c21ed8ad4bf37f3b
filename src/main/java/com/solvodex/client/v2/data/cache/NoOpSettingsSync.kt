/*
 * A suspending settings sync that accepts the requested types and does nothing.
 */
package com.solvodex.client.v2.data.cache

internal object NoOpSettingsSync : suspend (List<String>) -> Unit {
    override suspend fun invoke(types: List<String>) {}
}
