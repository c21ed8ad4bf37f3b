/*
 * Lets a check-in parcel collector collect picker outputs by unwrapping each output's parcel and
 * dropping parcels of any other type.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.FlowCollector

// Forwards only parcels that belong to the check-in screen.
internal class CheckInParcelCollector(
    private val collector: FlowCollector<CheckInScreenContract.Parcel>
) : FlowCollector<PickerScreenContract.Output> {

    override suspend fun emit(value: PickerScreenContract.Output) {
        // Hard cast: a value that is not an Output.Parcel throws ClassCastException instead of
        // being skipped.
        val inner = (value as PickerScreenContract.Output.Parcel).parcel
        (inner as? CheckInScreenContract.Parcel)?.let { collector.emit(it) }
    }
}
