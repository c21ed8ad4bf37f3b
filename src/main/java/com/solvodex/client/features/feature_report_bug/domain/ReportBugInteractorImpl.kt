/*
 * Reports a bug by logging, at ERROR priority, an exception tagged with a fresh random UUID.
 */
package com.solvodex.client.features.feature_report_bug.domain

import com.solvodex.client.logger.Logger
import java.util.UUID

class ReportBugInteractorImpl : ReportBugInteractor {

    override fun reportBug(message: String?) {
        val id = UUID.randomUUID().toString()
        Logger.log(Logger.Priority.ERROR, null, throwable = ReportBugException(id, message))
    }
}
