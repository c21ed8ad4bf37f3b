/*
 * Converts a Play services activity transition event into the app's own ActivityTransitionEvent,
 * so callers work with domain types rather than Play services constants.
 */
package com.solvodex.client.activity

import com.solvodex.client.activity.model.ActivityTransition
import com.solvodex.client.activity.model.ActivityTransitionEvent
import com.solvodex.client.activity.model.ActivityType
import com.google.android.gms.location.DetectedActivity

/**
 * Maps a Play services transition event; activity types without a domain match become UNKNOWN.
 */
internal fun com.google.android.gms.location.ActivityTransitionEvent.toDomain(): ActivityTransitionEvent =
  ActivityTransitionEvent(
    activity = when (activityType) {
      // Each Play services constant listed here maps to the ActivityType of the same name.
      DetectedActivity.IN_VEHICLE -> ActivityType.IN_VEHICLE
      DetectedActivity.ON_BICYCLE -> ActivityType.ON_BICYCLE
      DetectedActivity.ON_FOOT -> ActivityType.ON_FOOT
      DetectedActivity.STILL -> ActivityType.STILL
      DetectedActivity.WALKING -> ActivityType.WALKING
      DetectedActivity.RUNNING -> ActivityType.RUNNING
      DetectedActivity.TILTING -> ActivityType.TILTING
      else -> ActivityType.UNKNOWN
    },
    transition = if (transitionType == com.google.android.gms.location.ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
      // Only ACTIVITY_TRANSITION_ENTER gives ENTER. Every other transition code becomes EXIT,
      // including any code that is not EXIT itself.
      ActivityTransition.ENTER
    } else {
      ActivityTransition.EXIT
    }
  )
