/*
 * Receives activity-recognition broadcasts from Google Play services. getPendingIntent builds the
 * intent that points back to this receiver. onReceive turns each probable activity into the app's
 * own DetectedActivity model. It only logs when the intent carries no result.
 */
package com.solvodex.client.activity.detected

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.solvodex.client.activity.model.ActivityType
import com.solvodex.client.logger.Logger
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity

class DetectedActivityReceiver : BroadcastReceiver() {

  companion object {
    private const val TAG = "DetectedActivityReceiver"

    private const val REQUEST_CODE = 0

    fun getPendingIntent(context: Context): PendingIntent {
      return PendingIntent.getBroadcast(
        context,
        REQUEST_CODE,
        Intent(context, DetectedActivityReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or
          (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
      )
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    if (ActivityRecognitionResult.hasResult(intent)) {
      Logger.log(Logger.Priority.INFO, TAG, "intent should have result")
      val result = ActivityRecognitionResult.extractResult(intent)
      // Each probable activity keeps its confidence value as is.
      val activities = result?.probableActivities?.map {
        com.solvodex.client.activity.model.DetectedActivity(
          type = when (it.type) {
            DetectedActivity.IN_VEHICLE -> ActivityType.IN_VEHICLE
            DetectedActivity.ON_BICYCLE -> ActivityType.ON_BICYCLE
            DetectedActivity.ON_FOOT -> ActivityType.ON_FOOT
            DetectedActivity.STILL -> ActivityType.STILL
            DetectedActivity.WALKING -> ActivityType.WALKING
            DetectedActivity.RUNNING -> ActivityType.RUNNING
            DetectedActivity.TILTING -> ActivityType.TILTING
            else -> ActivityType.UNKNOWN
          },
          confidence = it.confidence
        )
      } ?: emptyList()
    } else {
      Logger.log(Logger.Priority.INFO, TAG, "intent does not have result")
    }
  }
}
