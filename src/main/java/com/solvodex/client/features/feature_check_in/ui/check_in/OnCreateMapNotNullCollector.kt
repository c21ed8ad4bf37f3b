/*
 * A collector wrapper that casts each value to PickerResult and forwards it on success, while
 * values of other types and nulls are skipped without error.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.FlowCollector

internal class OnCreateMapNotNullCollector(
    private val collector: FlowCollector<PickerScreenContract.Output.PickerResult>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (value as? PickerScreenContract.Output.PickerResult)?.let { collector.emit(it) }
    }
}
