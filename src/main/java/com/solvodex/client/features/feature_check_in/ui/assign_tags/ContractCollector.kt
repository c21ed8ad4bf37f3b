package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.FlowCollector

// Unwraps picker output parcels and passes on only those carrying an assign-tags parcel.
class ContractCollector<T>(private val collector: FlowCollector<AssignTagsScreenContract.Parcel>): FlowCollector<T> {

    /**
     * The cast to Parcel is unchecked, so a non-parcel value throws ClassCastException; filter
     * first with ParcelFilterFlow.
     */
    override suspend fun emit(value: T) {
        (value as PickerScreenContract.Output.Parcel)
                .parcel
                .let { it as? AssignTagsScreenContract.Parcel }
                ?.let { collector.emit(it) }
    }
}
