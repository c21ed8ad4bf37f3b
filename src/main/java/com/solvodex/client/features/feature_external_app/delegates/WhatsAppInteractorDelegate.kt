package com.solvodex.client.features.feature_external_app.delegates

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.features.feature_external_app.ExternalApp
import com.solvodex.client.features.feature_external_app.ExternalAppInteractorDelegate
import com.solvodex.client.logger.Logger

internal class WhatsAppInteractorDelegate(
    private val contextProvider: ContextProvider
) : ExternalAppInteractorDelegate {

    private companion object {
        const val TAG = "WhatsAppInteractorDelegate"
    }

    private val pm: PackageManager by lazy {
        contextProvider.get().packageManager
    }

    /**
     * This intent is only resolved, never started, so the send link needs no real recipient.
     */
    private val intent: Intent by lazy {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("whatsapp://send?phone=")
        }
    }

    override fun isSuitsFor(app: ExternalApp): Boolean = app is ExternalApp.WhatsApp

    override fun isAvailable(app: ExternalApp): Boolean = runCatching {
        // Any activity whose filter accepts this action and URI counts, whatever package it
        // belongs to.
        intent.resolveActivity(pm) != null
    }.getOrElse {
        Logger.log(Logger.Priority.ERROR, TAG, "Error during activity resolving.", it)
        false
    }
}
