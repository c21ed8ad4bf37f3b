/*
 * Pairs an input for batches of detected activities with an Observable of those lists.
 */
package com.solvodex.client.activity.detected

import com.solvodex.client.activity.model.DetectedActivity
import io.reactivex.Observable

interface DetectedActivityObservable {
  fun observeActivities(): Observable<List<DetectedActivity>>

  fun onActivitiesDetected(activities: List<DetectedActivity>)
}
