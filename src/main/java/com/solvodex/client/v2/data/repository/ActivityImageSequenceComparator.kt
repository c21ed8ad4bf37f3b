/*
 * Orders activity image entities by ascending sequence, via compareValues, which ranks null below
 * any non-null value.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.v2.data.models.entity.ActivityImageEntity

internal class ActivityImageSequenceComparator : Comparator<ActivityImageEntity> {
    override fun compare(o1: ActivityImageEntity, o2: ActivityImageEntity): Int {
        return compareValues(o1.sequence, o2.sequence)
    }
}
