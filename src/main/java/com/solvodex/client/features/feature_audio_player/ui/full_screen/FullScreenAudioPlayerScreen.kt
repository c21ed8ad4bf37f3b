/*
 * Shows the full-screen audio player. Once the view exists, it asks the interactor for a media
 * controller connected to the playback service and attaches it to the player view. When the view
 * is destroyed, it detaches and releases that controller. The presentation model adds only
 * analytics.
 */
package com.solvodex.client.features.feature_audio_player.ui.full_screen

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.session.MediaController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenAudioPlayerBinding
import com.solvodex.client.features.feature_audio_player.ui.full_screen.FullScreenAudioPlayerScreenContract.InputData
import com.solvodex.client.uikit.applyInsetsPadding
import com.solvodex.client.uikit.toolbar.createTransparentBackCrossIcon
import com.solvodex.client.v2.di.AppComponent
import kotlinx.coroutines.launch

class FullScreenAudioPlayerScreen : BaseScreen<InputData, FullScreenAudioPlayerScreenPm>(
    R.layout.screen_audio_player
) {

    private var controller: MediaController? = null
    private val binding: ScreenAudioPlayerBinding by viewBinding(ScreenAudioPlayerBinding::bind)

    override val backgroundColorAttr: Int? = R.attr.windows_bg_dark

    override val statusBarConfig: StatusBarConfig = StatusBarConfig.TRANSPARENT_LIGHT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbarView.run {
                transparent = true
                backItem = createTransparentBackCrossIcon()
                backClickListener = { activity?.handleBack() }
            }

            toolbarView.applyInsetsPadding(true, false)

            // The coroutine runs in the view lifecycle scope. If the view goes away before the
            // controller arrives, the coroutine is cancelled and neither the field nor the view is
            // set.
            viewLifecycleOwner.lifecycleScope.launch {
                controller = AppComponent.factory.audiPlayerInteractor.getMediaController()
                playerView.setPlayer(controller)
            }
        }
    }

    override fun onDestroyView() {
        // getMediaController builds a new controller bound to the service on each call, so this
        // screen releases its own one here.
        binding.playerView.setPlayer(null)
        // The view was detached first, so it stops calling the controller before release. Clearing
        // the field keeps a later view from touching the released controller.
        controller?.release()
        controller = null
        super.onDestroyView()
    }

    override fun onBindPresentationModel(pm: FullScreenAudioPlayerScreenPm) {
        super.onBindPresentationModel(pm)
    }

    /**
     * Built from the screen's input data and the app-wide services from the component factory.
     */
    override fun providePresentationModel(): FullScreenAudioPlayerScreenPm {
        return FullScreenAudioPlayerScreenPm(
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    companion object {

        private const val TAG: String = "FullScreenAudioPlayerScreen"

        /**
         * Input data travels in the fragment arguments via toBundle, which Android restores when
         * it re-creates the screen.
         */
        fun newInstance(inputData: InputData): FullScreenAudioPlayerScreen {
            return FullScreenAudioPlayerScreen().apply { arguments = inputData.toBundle() }
        }
    }
}
