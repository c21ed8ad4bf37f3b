package com.solvodex.client.push

import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat

fun PushDestination.toBundle(): Bundle = Bundle().apply { putPushDestination(this@toBundle) }

/**
 * Uses the same key that getPushDestination reads, so changing one without the other loses the
 * destination.
 */
fun Bundle.putPushDestination(destination: PushDestination) {
    putParcelable(PushDestination.ARG_PUSH_DESTINATION, destination)
}

/**
 * Null when the intent was not started from a push or a notification.
 */
fun Intent.getPushDestination(): PushDestination? =
    IntentCompat.getParcelableExtra(this, PushDestination.ARG_PUSH_DESTINATION, PushDestination::class.java)
