/*
 * Adapts a StateMapper to a plain function type, so the domain-to-UI mapping can go wherever a
 * function is expected.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract.DomainState

internal class MapStateReference(
    private val mapper: CheckInScreenContract.StateMapper
) : (DomainState) -> CheckInScreenContract.UiState {

    override fun invoke(state: DomainState): CheckInScreenContract.UiState =
        mapper.mapState(state)
}
