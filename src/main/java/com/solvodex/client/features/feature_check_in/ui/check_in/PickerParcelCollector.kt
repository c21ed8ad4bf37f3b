/*
 * The safe cast makes outputs of any other subtype a silent no-op rather than a failure. It yields
 * Output.Parcel values, the type CheckInParcelCollector casts to.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.FlowCollector

// Forwards only outputs that carry a parcel.
internal class PickerParcelCollector(
    private val collector: FlowCollector<PickerScreenContract.Output.Parcel>
) : FlowCollector<PickerScreenContract.Output> {

    override suspend fun emit(value: PickerScreenContract.Output) {
        (value as? PickerScreenContract.Output.Parcel)?.let { collector.emit(it) }
    }
}
