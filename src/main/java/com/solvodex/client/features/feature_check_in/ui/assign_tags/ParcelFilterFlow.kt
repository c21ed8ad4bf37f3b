/*
 * Narrows an untyped flow to picker output parcels. Each collect wraps the downstream collector in
 * ParcelFilterCollector, so non-parcel values are silently dropped rather than failing.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParcelFilterFlow(private val upstream: Flow<Any>): Flow<PickerScreenContract.Output.Parcel> {

    override suspend fun collect(collector: FlowCollector<PickerScreenContract.Output.Parcel>) {
        upstream.collect(ParcelFilterCollector(collector))
    }
}
