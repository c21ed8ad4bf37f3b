/*
 * Wraps a downstream collector so that each emitted list of settings arrives as just its first
 * entry.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.base.mapContent
import com.solvodex.client.v2.domain.model.Settings

import kotlinx.coroutines.flow.FlowCollector

class SettingsMappingCollector<T>(
    private val collector: FlowCollector<Data<Settings?>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null content stays null, and the error and loading values pass through unchanged.
        collector.emit(
            (value as Data<List<Settings>>).let { Data(it.content?.let(FirstOrNullSettings), it.error, it.loading) }
        )
    }
}
