/*
 * Checks Wallet availability by asking PackageManager to resolve an explicit intent that names one
 * package and activity. Any exception is logged and treated as unavailable.
 */
package com.solvodex.client.features.feature_external_app.delegates

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.features.feature_external_app.ExternalApp
import com.solvodex.client.features.feature_external_app.ExternalAppInteractorDelegate
import com.solvodex.client.logger.Logger

internal class WalletInteractorDelegate(
    private val contextProvider: ContextProvider
) : ExternalAppInteractorDelegate {

    private companion object {
        const val TAG = "WalletInteractorDelegate"
    }

    private val pm: PackageManager by lazy {
        contextProvider.get().packageManager
    }

    /**
     * Naming the component makes resolution succeed only if that exact activity exists; other apps
     * handling view intents are not considered.
     */
    private val intent: Intent by lazy {
        Intent(Intent.ACTION_VIEW).apply {
            component = ComponentName(
                "com.google.android.apps.walletnfcrel",
                "com.google.android.apps.walletnfcrel.MainActivity"
            )
        }
    }

    override fun isSuitsFor(app: ExternalApp): Boolean = app is ExternalApp.Wallet

    override fun isAvailable(app: ExternalApp): Boolean = runCatching {
        // Flags 0 asks for no extra match options; a null ResolveInfo means the named activity
        // cannot be resolved, so the answer is false.
        pm.resolveActivity(intent, 0) != null
    }.getOrElse {
        // The lazy pm is read inside runCatching, so its failure is caught here too.
        Logger.log(Logger.Priority.ERROR, TAG, "Error during activity resolving.", it)
        false
    }
}
