/*
 * Wraps a list of transition events as a payload value.
 */
package com.solvodex.client.activity.model

data class ActivityTransitionEvents(override val value: List<ActivityTransitionEvent>) : Payload<List<ActivityTransitionEvent>>
