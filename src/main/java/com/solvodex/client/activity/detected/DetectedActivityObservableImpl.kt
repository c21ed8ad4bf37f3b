/*
 * Routes detected-activity lists into a PublishRelay that subscribers observe. Each list reaches
 * only the subscribers present when it is accepted, and nothing is replayed to later ones.
 */
package com.solvodex.client.activity.detected

import com.solvodex.client.activity.model.DetectedActivity
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class DetectedActivityObservableImpl : DetectedActivityObservable {
  private val relay: PublishRelay<List<DetectedActivity>> = PublishRelay.create<List<DetectedActivity>>()

  override fun observeActivities(): Observable<List<DetectedActivity>> = relay

  override fun onActivitiesDetected(activities: List<DetectedActivity>) {
    relay.accept(activities)
  }
}
