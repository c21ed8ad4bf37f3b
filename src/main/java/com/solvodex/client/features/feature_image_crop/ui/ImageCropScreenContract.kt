package com.solvodex.client.features.feature_image_crop.ui

import android.net.Uri
import com.solvodex.client.base.IOData
import kotlinx.parcelize.Parcelize

interface ImageCropScreenContract {

    /**
     * Parcelized so it can travel as screen input.
     */
    @Parcelize
    data class InputData(
        val source: Uri
    ) : IOData.Input

    /**
     * Posted on the bus with the cropped image.
     */
    data class Output(
        val uri: Uri
    )
}
