/*
 * Reports whether the device declares any camera, front, back or external, through its
 * PackageManager features.
 */
package com.solvodex.client.base

import android.content.Context
import android.content.pm.PackageManager

class AndroidCameraChecker(private val context: Context) : CameraChecker {

    override fun isCameraAvailable(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
