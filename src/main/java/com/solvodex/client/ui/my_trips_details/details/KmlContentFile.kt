/*
 * Unwraps the file from a Data wrapper; a null content throws, so KmlFilesDownloader filters with
 * KmlContentPresent first.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data
import java.io.File

internal object KmlContentFile : (Data<File>) -> File {
    override fun invoke(data: Data<File>) = data.content!!
}
