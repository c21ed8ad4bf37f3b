/*
 * Maps a document to the file repository's download-or-get stream for its URL, with null and false
 * as the other arguments.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.Document
import io.reactivex.ObservableSource
import java.io.File

internal class DocumentFileDownload(private val pm: AppPm) : (Document) -> ObservableSource<Data<File>> {
    override fun invoke(document: Document) =
        pm.fileRepository.downloadOrGet(document.url, null, false)
}
