/*
 * Three timeline display modes: timeline text, timeslot time, or HIDE.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class TimelineDisplay {
    TIMELINE_TEXT,
    TIMESLOT_TIME,
    HIDE
}
