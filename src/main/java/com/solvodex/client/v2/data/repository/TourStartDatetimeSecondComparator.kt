/*
 * Orders tours by start datetime, ascending, comparing exactly as TourStartDatetimeComparator
 * does.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.v2.domain.model.Tour

internal class TourStartDatetimeSecondComparator : Comparator<Tour> {

    override fun compare(o1: Tour, o2: Tour): Int {
        return compareValues(o1.tourDates.startDatetime, o2.tourDates.startDatetime)
    }
}
