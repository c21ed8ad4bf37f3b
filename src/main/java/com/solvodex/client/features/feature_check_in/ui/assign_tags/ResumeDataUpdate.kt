/*
 * Domain-state reducer that replaces checkInState with the captured data and keeps every other
 * field as it was.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState

private class ResumeDataUpdate(private val data: Data<CheckInCompositeState>): (AssignTagsScreenContract.DomainState) -> AssignTagsScreenContract.DomainState {

    /**
     * copy returns a new state, so the incoming value stays unchanged.
     */
    override fun invoke(value: AssignTagsScreenContract.DomainState) = value.copy(checkInState = data)
}
