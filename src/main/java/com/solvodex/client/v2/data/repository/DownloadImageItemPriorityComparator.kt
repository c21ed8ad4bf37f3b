/*
 * Orders download image items by their priority value, ascending, through compareValues, so equal
 * priorities compare as zero.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.v2.domain.DownloadImageModel

internal class DownloadImageItemPriorityComparator : Comparator<DownloadImageModel.Item> {
    override fun compare(o1: DownloadImageModel.Item, o2: DownloadImageModel.Item): Int {
        return compareValues(o1.priority.value, o2.priority.value)
    }
}
