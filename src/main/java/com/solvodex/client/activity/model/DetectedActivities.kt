/*
 * Wraps a list of detected activities as a payload value.
 */
package com.solvodex.client.activity.model

data class DetectedActivities(override val value: List<DetectedActivity>): Payload<List<DetectedActivity>>
