/*
 * Tracks whether the panorama screen's controls are visible, starting shown, flips that flag on
 * every touch, and exposes it to the view as a UI state mapped from a private domain state;
 * analytics sees a fixed screen name.
 */
package com.solvodex.client.features.feature_image_panorama

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.Services
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state

class ImagePanoramaScreenPm(
    inputData: ImagePanoramaScreenContract.InputData,
    services: Services
) : BasePm<ImagePanoramaScreenContract.InputData>(inputData, services), AnalyticsScreen {

    private val domainState =
        state(ImagePanoramaScreenContract.DomainState(controlVisibility = true))

    val uiState: State<ImagePanoramaScreenContract.UiState> = state {
        domainState.observable.map { state ->
            ImagePanoramaScreenContract.UiState(
                controlVisibility = state.controlVisibility
            )
        }
    }

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("ImagePanorama")

    fun onTouch() {
        // Negates the current value, so two touches in a row restore the earlier visibility.
        accept(domainState, domainState.value.copy(controlVisibility = !domainState.value.controlVisibility))
    }
}
