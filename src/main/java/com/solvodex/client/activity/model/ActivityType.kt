/*
 * Activity kinds; UNKNOWN also covers any recognition type without its own entry.
 */
package com.solvodex.client.activity.model

enum class ActivityType {
  IN_VEHICLE, ON_BICYCLE, ON_FOOT, STILL, TILTING, WALKING, RUNNING, UNKNOWN;
}
