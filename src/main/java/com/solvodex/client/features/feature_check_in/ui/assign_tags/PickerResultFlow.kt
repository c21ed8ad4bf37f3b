/*
 * Narrows an untyped shared flow to PickerResult values. Matching values reach the collector in
 * upstream order, and every other value, null included, is skipped without error.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PickerResultFlow(private val sharedFlow: Flow<Any?>) :
    Flow<PickerScreenContract.Output.PickerResult> {

    override suspend fun collect(collector: FlowCollector<PickerScreenContract.Output.PickerResult>) {
        sharedFlow.collect {
            if (it is PickerScreenContract.Output.PickerResult) {
                collector.emit(it)
            }
        }
    }
}
