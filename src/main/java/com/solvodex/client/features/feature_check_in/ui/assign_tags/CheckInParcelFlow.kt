/*
 * Adapts an untyped shared flow into a flow of picker-interactor parcels. Each upstream value is
 * taken as a picker result, and its parcel is emitted only when it is a
 * CheckInCategoryTagsPickerInteractor.Parcel; other parcels are dropped.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.features.feature_check_in.ui.picker.CheckInCategoryTagsPickerInteractor
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckInParcelFlow(private val sharedFlow: Flow<Any?>) :
    Flow<CheckInCategoryTagsPickerInteractor.Parcel> {

    override suspend fun collect(collector: FlowCollector<CheckInCategoryTagsPickerInteractor.Parcel>) {
        // Each collect call subscribes to sharedFlow again.
        sharedFlow.collect {
            val result = (it as PickerScreenContract.Output.PickerResult).parcel
            if (result is CheckInCategoryTagsPickerInteractor.Parcel) {
                collector.emit(result)
            }
        }
    }
}
