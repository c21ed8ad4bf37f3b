/*
 * Cold flow of category tags parcels over a picker output flow. Each collect call starts a new
 * collection of the upstream, with the filtering collector wrapped around the caller's collector.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.ui.picker.CheckInCategoryTagsPickerInteractor
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryTagsResultFlow(
    private val upstream: Flow<PickerScreenContract.Output>
) : Flow<CheckInCategoryTagsPickerInteractor.Parcel> {

    override suspend fun collect(collector: FlowCollector<CheckInCategoryTagsPickerInteractor.Parcel>) {
        // Nothing is buffered, so parcels arrive in upstream order and the upstream's exceptions
        // reach the caller.
        upstream.collect(CategoryTagsResultCollector(collector))
    }
}
