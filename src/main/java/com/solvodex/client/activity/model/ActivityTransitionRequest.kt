/*
 * Pairs an activity type with the transition direction being requested.
 */
package com.solvodex.client.activity.model

data class ActivityTransitionRequest(val activity: ActivityType, val transition: ActivityTransition)
