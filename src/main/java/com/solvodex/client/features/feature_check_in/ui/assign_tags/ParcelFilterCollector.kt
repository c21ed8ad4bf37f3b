package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.FlowCollector

// Passes on only picker output parcels, dropping every other value.
class ParcelFilterCollector<T>(private val collector: FlowCollector<PickerScreenContract.Output.Parcel>): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Anything that is not a Parcel is dropped silently, so an upstream of mixed values never
        // throws here.
        if (value is PickerScreenContract.Output.Parcel) collector.emit(value)
    }
}
