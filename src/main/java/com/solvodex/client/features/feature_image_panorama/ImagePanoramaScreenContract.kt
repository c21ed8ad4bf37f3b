/*
 * Holds the data passed to and kept by the panorama screen: the image URL, a starting yaw offset
 * and a controls-visibility flag.
 */
package com.solvodex.client.features.feature_image_panorama

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import kotlinx.parcelize.Parcelize

interface ImagePanoramaScreenContract {

    @Parcelize
    data class InputData(
        val url: String,
        val initialOffset: Float = 0f,
    ) : IOData.Input

    data class DomainState(
        val controlVisibility: Boolean
    ) : State.Domain

    data class UiState(
        val controlVisibility: Boolean
    ) : State.Ui
}
