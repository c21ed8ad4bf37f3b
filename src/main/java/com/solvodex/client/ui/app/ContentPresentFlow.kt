/*
 * Passes on, unchanged, only the upstream Data items whose content is non-null, so downstream
 * collectors never see empty items; items with null content are dropped without notice.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.DownloadImageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContentPresentFlow(private val upstream: Flow<Data<DownloadImageModel>>) :
    Flow<Data<DownloadImageModel>> {

    override suspend fun collect(collector: FlowCollector<Data<DownloadImageModel>>) {
        upstream.collect {
            if (it.content != null) {
                collector.emit(it)
            }
        }
    }
}
