/*
 * Wraps a downstream collector so that each emitted list of tour operators arrives as just its
 * first entry.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.base.mapContent
import com.solvodex.client.v2.domain.model.TourOperator

import kotlinx.coroutines.flow.FlowCollector

class TourOperatorMappingCollector<T>(
    private val collector: FlowCollector<Data<TourOperator?>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast assumes each value is a Data; null content stays null, and the error
        // and loading values pass through unchanged.
        collector.emit(
            (value as Data<List<TourOperator>>).let { Data(it.content?.let(FirstOrNullTourOperator), it.error, it.loading) }
        )
    }
}
