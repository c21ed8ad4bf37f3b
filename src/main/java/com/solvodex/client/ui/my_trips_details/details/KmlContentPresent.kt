/*
 * Reports whether a Data wrapper carries a file, used by KmlFilesDownloader to drop empty
 * emissions before KmlContentFile unwraps them.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data
import java.io.File

internal object KmlContentPresent : (Data<File>) -> Boolean {
    override fun invoke(data: Data<File>) = data.content != null
}
