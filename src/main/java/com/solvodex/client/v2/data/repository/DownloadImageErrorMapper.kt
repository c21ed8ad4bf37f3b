/*
 * Turns a throwable into a download image Data built with only its error argument set, for failure
 * paths.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.DownloadImageModel

internal object DownloadImageErrorMapper : (Throwable) -> Data<DownloadImageModel> {
    override fun invoke(error: Throwable): Data<DownloadImageModel> {
        return Data(error = error)
    }
}
