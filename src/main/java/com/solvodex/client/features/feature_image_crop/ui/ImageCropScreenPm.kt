/*
 * Presents the image crop screen, which gets a destination file for the crop. On success it posts
 * the cropped Uri on the services bus as Output and then finishes the flow; on failure it only
 * finishes the flow.
 */
package com.solvodex.client.features.feature_image_crop.ui

import android.net.Uri
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.Services
import com.solvodex.client.v2.domain.repository.FileRepository

class ImageCropScreenPm(
    fileRepository: FileRepository,
    inputData: ImageCropScreenContract.InputData,
    services: Services
) : BasePm<ImageCropScreenContract.InputData>(inputData, services), AnalyticsScreen {

    /**
     * A fresh app-private file for the cropped image.
     */
    val destinationUri: Uri = fileRepository.createTmpFileForUri(inputData.source)

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("ImageCrop")

    fun onImageCrop(uri: Uri) {
        services.bus.post(ImageCropScreenContract.Output(uri))
        router.finishFlow()
    }

    /**
     * No Output is posted, so a bus listener gets nothing for a failed crop.
     */
    fun onImageCropFailed() {
        router.finishFlow()
    }
}
