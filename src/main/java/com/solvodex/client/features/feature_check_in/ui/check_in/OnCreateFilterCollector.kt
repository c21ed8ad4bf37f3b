/*
 * A collector wrapper that passes only AssignTagsScreenContract.Output.ChangesApplied values
 * downstream and silently drops every other value, including null.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract

import kotlinx.coroutines.flow.FlowCollector

internal class OnCreateFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (value) {
            is AssignTagsScreenContract.Output.ChangesApplied -> collector.emit(value)
        }
    }
}
