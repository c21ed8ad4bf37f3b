/*
 * Casts each element of an untyped array to File, as the zip combiner in KmlFilesDownloader; a
 * non-File element makes the cast throw.
 */
package com.solvodex.client.ui.my_trips_details.details

import java.io.File

internal object FileArrayToList : (Array<Any>) -> List<File> {
    override fun invoke(fileArray: Array<Any>) = fileArray.map { it as File }
}
