/*
 * Orders tours by start datetime, ascending, through compareValues, which ranks null before any
 * non-null value.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.v2.domain.model.Tour

internal class TourStartDatetimeComparator : Comparator<Tour> {
    override fun compare(o1: Tour, o2: Tour): Int {
        return compareValues(o1.tourDates.startDatetime, o2.tourDates.startDatetime)
    }
}
