/*
 * Exposes a flow of settings lists as a flow of single settings; each collect subscribes to the
 * source through SettingsMappingCollector, so the mapping runs lazily for each collection.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.Settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsMappingFlow(
    private val source: Flow<Data<List<Settings>>>,
) : Flow<Data<Settings?>> {
    override suspend fun collect(collector: FlowCollector<Data<Settings?>>) {
        source.collect(SettingsMappingCollector(collector))
    }
}
