/*
 * Presentation model for the bug report screen. It holds the text input control and derives UI
 * state from domain state through the mapper. On submit, it reports the text, shows a confirmation
 * message and closes the flow.
 */
package com.solvodex.client.features.feature_report_bug.ui

import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_report_bug.domain.ReportBugInteractor
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.inputControl
import com.solvodex.client.uikit.Text

class ReportBugScreenPm(
    private val interactor: ReportBugInteractor,
    private val stateMapper: ScreenStateMapper<ReportBugScreenContract.DomainState, ReportBugScreenContract.UiState>,
    inputData: ReportBugScreenContract.InputData,
    services: Services
) : BasePm<ReportBugScreenContract.InputData>(inputData, services), AnalyticsScreen {

    val input = inputControl()

    private val domainState = state<ReportBugScreenContract.DomainState>()

    /**
     * Each domain state is mapped to a UI state through stateMapper before the input is updated.
     */
    private val uiState = state<ReportBugScreenContract.UiState> {
        domainState.observable
            .map { stateMapper.mapState(it) }
            .doOnNext { uiState ->
                // Keep the input field in sync with the mapped query
                accept(input.textChanges, uiState.query)
            }
    }

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("ReportBug")

    fun submit() {
        // This may be null, and the interactor's parameter is nullable, so null is passed on as
        // is.
        val textValue = input.text.valueOrNull
        interactor.reportBug(textValue)
        accept(textMessageCommand, Text.Res(R.string.report_bug_reported_message))
        // The flow is left only after the bug is reported and the message is queued.
        router.finishFlow()
    }
}
