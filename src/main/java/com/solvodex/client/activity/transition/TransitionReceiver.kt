package com.solvodex.client.activity.transition

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.app.PendingIntent.getBroadcast
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.solvodex.client.activity.toDomain
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.Logger.Priority.INFO
import com.google.android.gms.location.ActivityTransitionResult

internal class TransitionReceiver : BroadcastReceiver() {

    companion object {

        private const val TAG = "TransitionReceiver"

        /**
         * Request code and action together identify the PendingIntent, so repeated
         * getPendingIntent calls match the same one instead of creating another.
         */
        private const val REQUEST_CODE = 307183920

        private const val ACTION = "com.solvodex.client.activity.ACTION_TRANSITION"

        fun getPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, TransitionReceiver::class.java)
            intent.action = ACTION
            // From API S a PendingIntent must declare its mutability, and FLAG_MUTABLE lets the
            // system fill in the result extras. FLAG_UPDATE_CURRENT keeps an existing match but
            // replaces its extras.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) FLAG_MUTABLE or FLAG_UPDATE_CURRENT else FLAG_UPDATE_CURRENT
            return getBroadcast(context, REQUEST_CODE, intent, flags)
        }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (ActivityTransitionResult.hasResult(intent)) {
            Logger.log(INFO, TAG, "intent should have result")
            val result = ActivityTransitionResult.extractResult(intent)
            // A null result or a null event list yields an empty list rather than throwing.
            val domainEvents = result?.transitionEvents?.map { it.toDomain() } ?: emptyList()
        } else {
            Logger.log(INFO, TAG, "intent does not have result")
        }
    }
}
