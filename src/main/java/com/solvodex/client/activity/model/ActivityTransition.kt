/*
 * Direction of an activity transition: entering or exiting an activity.
 */
package com.solvodex.client.activity.model

enum class ActivityTransition {
  ENTER, EXIT;
}
