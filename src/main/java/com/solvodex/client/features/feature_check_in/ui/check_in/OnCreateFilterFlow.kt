/*
 * Wraps a flow so that each collection goes through OnCreateFilterCollector, which lets only
 * ChangesApplied outputs through.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class OnCreateFilterFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(OnCreateFilterCollector(collector))
    }
}
