/*
 * Turns a flow of tour operator lists into a flow of single operators; each collect subscribes to
 * the source through TourOperatorMappingCollector, so the mapping runs lazily.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourOperator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TourOperatorMappingFlow(
    private val source: Flow<Data<List<TourOperator>>>,
) : Flow<Data<TourOperator?>> {
    override suspend fun collect(collector: FlowCollector<Data<TourOperator?>>) {
        source.collect(TourOperatorMappingCollector(collector))
    }
}
