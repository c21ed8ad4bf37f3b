// Stand-in for PanoramaGL (com.panoramagl), which is not served: keeps the settings, panorama and orientation it is given and draws nothing.
package com.panoramagl

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import com.panoramagl.ios.enumerations.UIDeviceOrientation

class PLManager(val context: Context) {

    private var mContentView: ViewGroup? = null
    private var mPanorama: PLSphericalPanorama? = null
    private var mAccelerometerEnabled = false
    private var mInertiaEnabled = false
    private var mZoomEnabled = false
    private var mAcceleratedTouchScrollingEnabled = false
    private var mAccelerometerSensitivity = 0f
    private var mSensorialRotationRunning = false
    private var mResumed = false

    /**
     * The screen writes this field by reflection under this name.
     */
    private var mCurrentDeviceOrientation: UIDeviceOrientation = UIDeviceOrientation.UIDeviceOrientationPortrait

    val currentDeviceOrientation: UIDeviceOrientation
        get() = mCurrentDeviceOrientation

    val panorama: PLSphericalPanorama?
        get() = mPanorama

    fun setContentView(contentView: ViewGroup) {
        mContentView = contentView
    }

    fun onCreate() = Unit

    fun onResume() {
        mResumed = true
    }

    fun onPause() {
        mResumed = false
    }

    fun onDestroy() {
        mSensorialRotationRunning = false
        mPanorama = null
        mContentView = null
    }

    fun setAccelerometerEnabled(enabled: Boolean) {
        mAccelerometerEnabled = enabled
    }

    fun setInertiaEnabled(enabled: Boolean) {
        mInertiaEnabled = enabled
    }

    fun setZoomEnabled(enabled: Boolean) {
        mZoomEnabled = enabled
    }

    fun setAcceleratedTouchScrollingEnabled(enabled: Boolean) {
        mAcceleratedTouchScrollingEnabled = enabled
    }

    fun setAccelerometerSensitivity(sensitivity: Float) {
        mAccelerometerSensitivity = sensitivity
    }

    fun setPanorama(panorama: PLSphericalPanorama) {
        mPanorama = panorama
    }

    fun startSensorialRotation() {
        mSensorialRotationRunning = true
    }

    fun updateGyroscopeRotationByOrientation(
        currentOrientation: UIDeviceOrientation?,
        newOrientation: UIDeviceOrientation
    ) = Unit

    /**
     * Takes every touch, as the renderer would for dragging and zooming.
     */
    fun onTouchEvent(event: MotionEvent): Boolean = true
}
