/*
 * Unwraps each upstream Data item to its DownloadImageModel content; an item with null content
 * makes collection throw NullPointerException.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.DownloadImageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContentFlow(private val upstream: Flow<Data<DownloadImageModel>>) : Flow<DownloadImageModel> {
    override suspend fun collect(collector: FlowCollector<DownloadImageModel>) {
        upstream.collect { collector.emit(it.content!!) }
    }
}
