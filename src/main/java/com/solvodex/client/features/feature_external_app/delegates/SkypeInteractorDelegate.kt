/*
 * Reports Skype as available when the system can resolve an activity for a skype: view intent. If
 * resolution throws, the error is logged and false is returned, so callers never see the
 * exception.
 */
package com.solvodex.client.features.feature_external_app.delegates

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.features.feature_external_app.ExternalApp
import com.solvodex.client.features.feature_external_app.ExternalAppInteractorDelegate
import com.solvodex.client.logger.Logger

internal class SkypeInteractorDelegate(
    private val contextProvider: ContextProvider
) : ExternalAppInteractorDelegate {

    private companion object {
        const val TAG = "SkypeInteractorDelegate"
    }

    /**
     * Lazy, so the context is first read on the first availability check rather than at
     * construction.
     */
    private val pm: PackageManager by lazy {
        contextProvider.get().packageManager
    }

    // Probe intent, only used to check whether some app handles skype: links
    private val intent: Intent by lazy {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("skype:+11111111111")
        }
    }

    override fun isSuitsFor(app: ExternalApp): Boolean = app is ExternalApp.Skype

    override fun isAvailable(app: ExternalApp): Boolean = runCatching {
        // Intent.resolveActivity gives the component that would handle the intent, or null when no
        // installed activity matches, which maps to false.
        intent.resolveActivity(pm) != null
    }.getOrElse {
        // Any exception, including one from the lazy context lookup, ends here.
        Logger.log(Logger.Priority.ERROR, TAG, "Error during activity resolving.", it)
        false
    }
}
