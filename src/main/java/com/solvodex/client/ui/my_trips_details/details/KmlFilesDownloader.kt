/*
 * Turns a list of KML URLs into one stream of downloaded file lists. Each URL becomes a
 * pm.fileRepository.downloadOrGet stream, with content-less emissions dropped and the rest
 * unwrapped to File. zip then combines the n-th emission of every stream into a list in URL order.
 * An empty URL list emits one empty list at once, since zip over no sources would emit nothing.
 */
package com.solvodex.client.ui.my_trips_details.details

import io.reactivex.Observable
import io.reactivex.ObservableSource

import java.io.File

internal class KmlFilesDownloader(private val pm: TourDetailsScreenPm)
    : (List<String>) -> ObservableSource<out List<File>> {
    override fun invoke(urls: List<String>): ObservableSource<out List<File>> {
        // Emits once every file has been downloaded and has content
        return if (urls.isNotEmpty()) Observable.zip(
                urls.map { pm.fileRepository.downloadOrGet(it, null, false) }
                        .map { o -> o.filter(KmlContentPresent) }
                        .map { o -> o.map(KmlContentFile) },
                FileArrayToList
        )
        else Observable.just(emptyList())
    }
}
