/*
 * Cold flow that narrows picker outputs to the Parcel subtype. Each collect call starts a new
 * upstream collection through PickerParcelCollector.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PickerParcelFlow(
    private val upstream: Flow<PickerScreenContract.Output>
) : Flow<PickerScreenContract.Output.Parcel> {

    override suspend fun collect(collector: FlowCollector<PickerScreenContract.Output.Parcel>) {
        upstream.collect(PickerParcelCollector(collector))
    }
}
