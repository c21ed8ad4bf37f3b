/*
 * Timeline type record with a required id, version and three show flags; only the name and icon
 * may be null.
 */
package com.solvodex.client.v2.domain.model

@Deprecated("Use TimelineDisplay")
data class TimelineType(
    val timelineTypeId: Long,
    val version: Long,
    val name: String?,
    val icon: Image?,
    val showTime: Boolean,
    val showLabel: Boolean,
    val showIcon: Boolean,
)
