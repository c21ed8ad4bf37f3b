/*
 * Contract for reporting a bug with an optional, possibly null message.
 */
package com.solvodex.client.features.feature_report_bug.domain

interface ReportBugInteractor {
    fun reportBug(message: String?)
}
