/*
 * Maps domain state to UI state by copying its query unchanged.
 */
package com.solvodex.client.features.feature_report_bug.ui

import com.solvodex.client.base.ScreenStateMapper

class ReportBugStateMapper :
    ScreenStateMapper<ReportBugScreenContract.DomainState, ReportBugScreenContract.UiState> {

    /**
     * The query is the only field carried over.
     */
    override fun mapState(domain: ReportBugScreenContract.DomainState) =
        ReportBugScreenContract.UiState(domain.query)
}
