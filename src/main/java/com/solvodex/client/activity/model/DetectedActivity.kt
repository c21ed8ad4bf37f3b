/*
 * One activity type and its confidence, copied from a recognition result.
 */
package com.solvodex.client.activity.model

data class DetectedActivity(val type: ActivityType, val confidence: Int)
