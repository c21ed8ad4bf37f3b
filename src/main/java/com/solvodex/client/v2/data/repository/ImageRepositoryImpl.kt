/*
 * Starts Glide preload downloads for a batch of images on the IO dispatcher and keeps each
 * returned Request. A later clearPreloadQueue uses those requests to stop the ones still running
 * and forget them all.
 */
package com.solvodex.client.v2.data.repository

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.Request
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.uikit.image.CpImage
import com.solvodex.client.v2.domain.DownloadImageModel
import com.solvodex.client.v2.domain.repository.ImageRepository
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageRepositoryImpl(private val contextProvider: ContextProvider) : ImageRepository {

    /**
     * Requests from every preload call accumulate here until clearPreloadQueue empties the list.
     */
    private val requestsCache: CopyOnWriteArrayList<Request?> = CopyOnWriteArrayList()

    override suspend fun preload(model: DownloadImageModel) {
        withContext(Dispatchers.IO) {
            // Builds one request per image, in order, each with its own priority mapped to
            // Glide's.
            val requests = model.images.map { image ->
                Glide.with(contextProvider.get())
                    .download(CpImage(image.image))
                    .priority(image.priority.toGlidePriority())
                    .preload().request
            }
            requestsCache.addAll(requests)
        }
    }

    override suspend fun clearPreloadQueue() = withContext(Dispatchers.IO) {
        // Iterates a snapshot of the list; only running requests are cleared, while finished or
        // null entries are simply dropped.
        requestsCache.forEach { request ->
            if (request?.isRunning == true)
                request.clear()
        }
        requestsCache.clear()
    }

    private fun DownloadImageModel.Priority.toGlidePriority() = when (this) {
        DownloadImageModel.Priority.LOW -> Priority.LOW
        DownloadImageModel.Priority.NORMAL -> Priority.NORMAL
        DownloadImageModel.Priority.HIGH -> Priority.HIGH
    }

    private companion object {
        const val TAG = "ImageRepositoryImpl"
    }
}
