/*
 * Pairs an activity type with whether it was entered or exited.
 */
package com.solvodex.client.activity.model

data class ActivityTransitionEvent(val activity: ActivityType, val transition: ActivityTransition)
