/*
 * Returns the given list without any entry equal to the held file.
 */
package com.solvodex.client.ui.my_trips_details.details

import java.io.File

internal class RemoveFileFromList : (List<File>) -> List<File> {

    private val file: File

    constructor(file: File) {
        this.file = file
    }

    override fun invoke(p1: List<File>): List<File> {
        // subtract returns a set, so duplicates among the remaining files also collapse, e.g. [a,
        // a, b] minus b gives [a].
        return p1.toMutableList().subtract(setOf(file)).toList()
    }

}
