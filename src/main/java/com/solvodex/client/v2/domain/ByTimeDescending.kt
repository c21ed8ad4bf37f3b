/*
 * Orders locations newest first by passing b before a to compareValues on their time.
 */
package com.solvodex.client.v2.domain

import android.location.Location
import kotlin.comparisons.compareValues

class ByTimeDescending<T : Location> : Comparator<T> {

    override fun compare(a: T, b: T): Int = compareValues(b.time, a.time)
}
