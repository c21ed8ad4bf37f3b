/*
 * Turns an untyped flow into a flow of PickerResult by routing each collection through
 * OnCreateMapNotNullCollector, which skips non-matching values, much like filterIsInstance.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class OnCreateMapNotNullFlow(
    private val flow: Flow<Any?>
) : Flow<PickerScreenContract.Output.PickerResult> {

    override suspend fun collect(collector: FlowCollector<PickerScreenContract.Output.PickerResult>) {
        flow.collect(OnCreateMapNotNullCollector(collector))
    }
}
