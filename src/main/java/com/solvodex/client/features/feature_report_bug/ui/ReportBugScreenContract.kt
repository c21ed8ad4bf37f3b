/*
 * Contract types for the bug-report screen: an input without parameters, and a query string held
 * in both domain state and UI state.
 */
package com.solvodex.client.features.feature_report_bug.ui

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import kotlinx.parcelize.Parcelize

interface ReportBugScreenContract {

    @Parcelize
    object InputData : IOData.Input

    data class DomainState(
        val query: String
    ) : State.Domain

    data class UiState(
        val query: String
    ) : State.Ui
}
