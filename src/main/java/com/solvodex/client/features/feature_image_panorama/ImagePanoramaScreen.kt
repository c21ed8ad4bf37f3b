/*
 * Shows a full-screen spherical panorama of an image loaded from a URL, which the user explores by
 * touch, zoom and device motion. onViewCreated sets everything up: a PLManager attached to the
 * root view, a compass whose reading sets the starting camera direction, an orientation listener
 * that keeps the manager's device orientation in step with the phone, and a tap detector that
 * reports to the presentation model. That model's uiState then drives toolbar visibility.
 * Screen-on, sensor and orientation-lock settings are switched in matching pairs across
 * resume/pause and start/stop.
 */
package com.solvodex.client.features.feature_image_panorama

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.logger.Logger
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.uikit.animateVisibility
import com.solvodex.client.uikit.applyInsetsPadding
import com.solvodex.client.uikit.toolbar.ToolbarView
import com.solvodex.client.uikit.toolbar.createTransparentBackCrossIcon
import com.solvodex.client.v2.di.AppComponent
import com.panoramagl.PLImage
import com.panoramagl.PLManager
import com.panoramagl.PLSphericalPanorama
import com.panoramagl.ios.enumerations.UIDeviceOrientation
import kotlinx.coroutines.launch

class ImagePanoramaScreen : BaseScreen<ImagePanoramaScreenContract.InputData, ImagePanoramaScreenPm>(R.layout.screen_image_panorama) {

    companion object {
        private const val TAG = "ImagePanoramaScreen"
        /**
         * The input data travels in the fragment's arguments bundle.
         */
        fun newInstance(inputData: ImagePanoramaScreenContract.InputData) = ImagePanoramaScreen().apply { arguments = inputData.toBundle() }
    }

    /**
     * Created in onViewCreated. It is resumed and paused with the fragment, and its result sets
     * the starting pitch and yaw.
     */
    private var compass: ImagePanoramaCompass? = null

    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Null until onViewCreated. Every use is null-safe, so events that arrive earlier are ignored
     * or fall back to the view.
     */
    private var plManager: PLManager? = null

    private var toolbarView: ToolbarView? = null

    private var progress: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        compass = ImagePanoramaCompass(requireContext())

        // Reacts only to confirmed single taps, so double taps and drags are not reported as taps.
        val gestures = GestureDetector(
            view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    presentationModel.onTouch()
                    return super.onSingleTapConfirmed(e)
                }
            }
        )

        orientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Sorts the 0–359 degree reading into four orientations with gaps of about 20
                // degrees between them. A reading in a gap, or -1 when the device lies flat, gives
                // Unknown, which leaves the current orientation as it is. For example, 40 keeps
                // whatever was set before.
                val uiDeviceOrientation = if (orientation in 0..34 || orientation > 325) {
                    UIDeviceOrientation.UIDeviceOrientationPortrait
                } else if (orientation in 55..125) {
                    UIDeviceOrientation.UIDeviceOrientationLandscapeRight
                } else if (orientation in 145..215) {
                    UIDeviceOrientation.UIDeviceOrientationPortraitUpsideDown
                } else if (orientation in 235..305) {
                    UIDeviceOrientation.UIDeviceOrientationLandscapeLeft
                } else {
                    UIDeviceOrientation.UIDeviceOrientationUnknown
                }
                val plManager = plManager
                val currentDeviceOrientation = plManager?.currentDeviceOrientation
                // Acts only on a real change, so repeated readings in the same range do no work.
                if (currentDeviceOrientation != uiDeviceOrientation && uiDeviceOrientation != UIDeviceOrientation.UIDeviceOrientationUnknown) {
                    plManager?.let {
                        try {
                            // Writes the manager's private orientation field by reflection, then
                            // passes the old and new orientation so the gyroscope rotation is
                            // adjusted. Any failure is logged and that reading is dropped.
                            val deviceOrientationField = it.javaClass.getDeclaredField("mCurrentDeviceOrientation")
                            deviceOrientationField.isAccessible = true
                            deviceOrientationField.set(it, uiDeviceOrientation)
                            it.updateGyroscopeRotationByOrientation(currentDeviceOrientation, uiDeviceOrientation)
                        } catch (ex: Throwable) {
                            Logger.log(Logger.Priority.ERROR, TAG, "Failed to set current device orientation.", ex)
                        }
                    }
                }
            }
        }

        // Every event goes to the tap detector first. The manager then handles it for panning and
        // zooming, and the view handles it itself only when no manager exists.
        view.setOnTouchListener { v, event ->
            gestures.onTouchEvent(event)
            plManager?.onTouchEvent(event) ?: v.onTouchEvent(event)
        }

        // onCreate runs here, so the later onResume, onPause and onDestroy calls on the manager
        // follow it. Accelerometer, inertia and zoom are on; accelerated touch scrolling is off.
        plManager = PLManager(requireContext()).apply {
            setContentView(view as ViewGroup)
            onCreate()
            setAccelerometerEnabled(true)
            setInertiaEnabled(true)
            setZoomEnabled(true)
            setAcceleratedTouchScrollingEnabled(false)
            setAccelerometerSensitivity(5f)
        }

        toolbarView = view.findViewById(R.id.toolbarView)
        toolbarView?.transparent = true
        toolbarView?.setBackgroundResource(R.color.black_80)
        toolbarView?.backItem = createTransparentBackCrossIcon()
        toolbarView?.backClickListener = { activity?.handleBack() }
        toolbarView?.applyInsetsPadding(true, false)
        progress = view.findViewById(R.id.progressBar)

        // Loads the image as a bitmap with full disk caching. The progress bar shows while loading
        // and is hidden on failure, on clear and on success.
        Glide.with(requireContext())
            .asBitmap()
            .load(inputData.url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    progress?.visibility = View.VISIBLE
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    progress?.visibility = View.GONE
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    progress?.visibility = View.GONE
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    lifecycleScope.launch {
                        // Runs in lifecycleScope, which ties the work to the fragment's lifecycle.
                        // The compass result supplies the starting pitch and azimuth, both 0 if
                        // there is no result. For example, initialOffset 10 and azimuth 30 give a
                        // yaw of 10 + 184 + 30 = 224.
                        val result = compass?.getResult()
                        progress?.visibility = View.GONE
                        val panorama = PLSphericalPanorama()
                        panorama.setImage(PLImage(resource, false))
                        // Start yaw: input offset plus a fixed 184° shift plus the compass azimuth
                        panorama.camera.setRotation(
                            result?.pitch ?: 0f,
                            inputData.initialOffset + 184f + (result?.azimuth ?: 0f),
                            0f
                        )
                        plManager?.setPanorama(panorama)
                        // Sensor-driven rotation starts only once a panorama has been set.
                        plManager?.startSensorialRotation()
                    }
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Lets the activity rotate freely while this screen is visible; onStop locks it back to
        // portrait.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    override fun onResume() {
        super.onResume()
        // Keeps the screen on only while the fragment is resumed. onPause clears the flag and
        // stops the compass, the manager and the orientation listener in the same order they were
        // started.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        compass?.onResume()
        plManager?.onResume()
        orientationEventListener?.enable()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        compass?.onPause()
        plManager?.onPause()
        orientationEventListener?.disable()
    }

    override fun onStop() {
        super.onStop()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroy() {
        // Releases the manager before the fragment's own teardown.
        plManager?.onDestroy()
        super.onDestroy()
    }

    override val backgroundColorAttr: Int?
        get() = R.attr.windows_bg_black

    override val statusBarConfig: StatusBarConfig = StatusBarConfig.TRANSPARENT_LIGHT

    override fun onBindPresentationModel(pm: ImagePanoramaScreenPm) {
        super.onBindPresentationModel(pm)
        // Each uiState emission shows or hides the toolbar by animating its visibility.
        pm.uiState.bindTo {
            toolbarView?.animateVisibility(it.controlVisibility)
        }
    }

    override fun providePresentationModel(): ImagePanoramaScreenPm {
        return ImagePanoramaScreenPm(inputData, AppComponent.factory.services)
    }
}
