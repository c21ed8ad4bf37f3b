/*
 * Acts as a no-argument function that creates a new ReportBugInteractorImpl each time it is
 * invoked.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.features.feature_report_bug.domain.ReportBugInteractorImpl

internal object ReportBugInterceptorInitializer : () -> ReportBugInteractorImpl {

    override fun invoke(): ReportBugInteractorImpl {
        return ReportBugInteractorImpl()
    }
}
