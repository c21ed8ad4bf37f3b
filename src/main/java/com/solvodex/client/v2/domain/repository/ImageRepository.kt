/*
 * Declares suspending image preloading and a way to clear pending preloads.
 */
package com.solvodex.client.v2.domain.repository

import com.solvodex.client.v2.domain.DownloadImageModel

interface ImageRepository {
    suspend fun clearPreloadQueue()
    suspend fun preload(model: DownloadImageModel)
}
