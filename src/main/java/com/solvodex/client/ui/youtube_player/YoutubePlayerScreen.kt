/*
 * Plays one YouTube video, whose id comes from the screen's input data, in an embedded player, and
 * moves the player into a separate full-screen container with forced landscape when fullscreen is
 * entered. onViewCreated finds both views, registers the fullscreen listener and then initializes
 * the player manually with custom options. onReady stores the player and loads the video.
 * handleBack uses that stored player to leave fullscreen before normal back handling, and onStop
 * forces portrait again.
 */
package com.solvodex.client.ui.youtube_player

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.toBundle
import com.solvodex.client.logger.Logger
import com.solvodex.client.uikit.applyInsetsPadding
import com.solvodex.client.v2.di.AppComponent
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YoutubePlayerScreen :
    BaseScreen<YoutubePlayerScreenContract.InputData, YoutubePlayerScreenPm>(R.layout.screen_youtube_player) {

    override val backgroundColorAttr = R.attr.windows_bg_black
    override val statusBarConfig = StatusBarConfig.BLACK

    private var youtubeView: YouTubePlayerView? = null
    private var fullScreenContainerView: FrameLayout? = null

    private var youtubePlayer: YouTubePlayer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        youtubeView = view.findViewById(R.id.playerView)
        fullScreenContainerView = view.findViewById(R.id.fullScreenPlayerContainer)

        // Automatic initialization is off so that the explicit initialize call below, with custom
        // options, is the one that sets the player up; keep this line before that call.
        youtubeView?.enableAutomaticInitialization = false

        // Shows the player controls and enables the fullscreen button, which drives the listener
        // registered below.
        val options = IFramePlayerOptions.Builder()
            .controls(1)
            .fullscreen(1)
            .build()

        // On enter, the inline view is hidden and the view supplied by the library is placed in
        // the container. On exit, the container is cleared so the next enter does not stack a
        // second view.
        youtubeView?.addFullscreenListener(object : FullscreenListener {
            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                youtubeView?.visibility = View.GONE
                fullScreenContainerView?.visibility = View.VISIBLE
                fullScreenContainerView?.addView(fullscreenView)

                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onExitFullscreen() {
                youtubeView?.visibility = View.VISIBLE
                fullScreenContainerView?.visibility = View.GONE
                fullScreenContainerView?.removeAllViews()

                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        })

        // youtubePlayer stays null until onReady, so a back press before then goes to normal back
        // handling.
        youtubeView?.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@YoutubePlayerScreen.youtubePlayer = youTubePlayer
                youTubePlayer.loadVideo(videoId = inputData.videoId, startSeconds = 0f)
            }

            override fun onError(
                youTubePlayer: YouTubePlayer,
                error: PlayerConstants.PlayerError
            ) {
                // Errors are only logged, together with the video id; the user sees nothing beyond
                // the player itself.
                Logger.log(
                    priority = Logger.Priority.ERROR,
                    tag = TAG,
                    message = "YouTube player initialization failed, $error, ${inputData.videoId}",
                )
            }
        }, options)

        // Registering the view as an observer makes it follow this screen's lifecycle.
        youtubeView?.let { lifecycle.addObserver(it) }

        view.applyInsetsPadding(
            top = true,
            bottom = true,
        )
    }

    /**
     * Resets the orientation when the screen stops, so leaving while in fullscreen does not leave
     * the next screen in landscape.
     */
    override fun onStop() {
        super.onStop()

        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onBindPresentationModel(pm: YoutubePlayerScreenPm) {
        super.onBindPresentationModel(pm)
    }

    override fun providePresentationModel(): YoutubePlayerScreenPm {
        // The presentation model gets the same input data as the screen, plus the app-wide
        // services.
        return YoutubePlayerScreenPm(
            inputData = inputData,
            services = AppComponent.factory.services,
        )
    }

    /**
     * A hidden inline view means fullscreen is active, so back first exits fullscreen through the
     * player, which in turn calls onExitFullscreen; otherwise the normal back handling runs.
     */
    override fun handleBack() {
        if (youtubeView != null && youtubeView?.visibility != View.VISIBLE) {
            youtubePlayer?.toggleFullscreen()
        } else {
            super.handleBack()
        }
    }

    companion object {

        private const val TAG = "YoutubePlayerScreen"

        /**
         * The input data travels as the fragment's argument bundle.
         */
        fun newInstance(inputData: YoutubePlayerScreenContract.InputData): YoutubePlayerScreen {
            return YoutubePlayerScreen().apply {
                arguments = inputData.toBundle()
            }
        }
    }
}
