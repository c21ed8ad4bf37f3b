/*
 * Lets a category tags parcel collector collect picker outputs: each output is unwrapped to its
 * parcel, which is passed on when it has the tags picker's parcel type and dropped otherwise.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.ui.picker.CheckInCategoryTagsPickerInteractor
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract

import kotlinx.coroutines.flow.FlowCollector

// Forwards only picker results whose parcel belongs to the category tags picker.
internal class CategoryTagsResultCollector(
    private val collector: FlowCollector<CheckInCategoryTagsPickerInteractor.Parcel>
) : FlowCollector<PickerScreenContract.Output> {

    override suspend fun emit(value: PickerScreenContract.Output) {
        // Hard cast: every value must be a PickerResult, or emit throws ClassCastException and the
        // collection fails.
        val inner = (value as PickerScreenContract.Output.PickerResult).parcel
        (inner as? CheckInCategoryTagsPickerInteractor.Parcel)?.let { collector.emit(it) }
    }
}
