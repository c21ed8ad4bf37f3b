/*
 * Exception that carries a report id, with the optional description as its message.
 */
package com.solvodex.client.features.feature_report_bug.domain

data class ReportBugException(val id: String, val description: String?) : Exception(description)
