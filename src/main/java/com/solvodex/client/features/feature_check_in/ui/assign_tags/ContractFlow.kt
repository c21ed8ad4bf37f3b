/*
 * Turns an untyped flow into a flow of assign-tags parcels. Each collect runs upstream values
 * through ContractCollector, which expects picker output parcels.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContractFlow(private val upstream: Flow<Any>): Flow<AssignTagsScreenContract.Parcel> {

    override suspend fun collect(collector: FlowCollector<AssignTagsScreenContract.Parcel>) {
        upstream.collect(ContractCollector(collector))
    }
}
