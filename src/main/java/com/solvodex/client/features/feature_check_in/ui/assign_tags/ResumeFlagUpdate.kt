/*
 * Domain-state reducer that sets resumeRequested to the captured flag and leaves all other fields
 * unchanged.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

private class ResumeFlagUpdate(private val flag: Boolean): (AssignTagsScreenContract.DomainState) -> AssignTagsScreenContract.DomainState {

    override fun invoke(value: AssignTagsScreenContract.DomainState) = value.copy(resumeRequested = flag)
}
