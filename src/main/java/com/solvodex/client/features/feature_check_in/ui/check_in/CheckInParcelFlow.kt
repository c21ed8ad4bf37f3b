/*
 * Cold flow of check-in parcels that re-collects its picker output upstream on each collect call,
 * filtering through CheckInParcelCollector.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CheckInParcelFlow(
    private val upstream: Flow<PickerScreenContract.Output>
) : Flow<CheckInScreenContract.Parcel> {

    override suspend fun collect(collector: FlowCollector<CheckInScreenContract.Parcel>) {
        // Order and exceptions pass straight through.
        upstream.collect(CheckInParcelCollector(collector))
    }
}
