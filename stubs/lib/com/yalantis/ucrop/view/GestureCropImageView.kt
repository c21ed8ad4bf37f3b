// Stand-in for uCrop (com.yalantis.ucrop): the served 2.2.0 lacks members ImageCropScreen calls; crops the centred area of the target aspect ratio and writes it to the output uri.
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File

class GestureCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TransformImageView(context, attrs) {

    /**
     * Zero or less keeps the image's own aspect ratio.
     */
    private var mTargetAspectRatio = 0f
    private var mScaleEnabled = true
    private var mRotateEnabled = true
    private var mMaxScaleMultiplier = 0f
    private var mImageToWrapCropBoundsAnimDuration = 0L

    fun setTargetAspectRatio(targetAspectRatio: Float) {
        mTargetAspectRatio = targetAspectRatio
    }

    fun setScaleEnabled(enabled: Boolean) {
        mScaleEnabled = enabled
    }

    fun setRotateEnabled(enabled: Boolean) {
        mRotateEnabled = enabled
    }

    fun setMaxScaleMultiplier(multiplier: Float) {
        mMaxScaleMultiplier = multiplier
    }

    fun setImageToWrapCropBoundsAnimDuration(duration: Long) {
        mImageToWrapCropBoundsAnimDuration = duration
    }

    /**
     * Cuts the largest centred rectangle of the target aspect ratio out of the loaded bitmap,
     * compresses it to the output uri and reports the rectangle; callbacks run on the main thread.
     */
    fun cropAndSaveImage(compressFormat: Bitmap.CompressFormat, compressQuality: Int, callback: BitmapCropCallback) {
        // Scale, rotate, pan and animation settings are only stored here. The crop is always the
        // centred rectangle, unlike uCrop, which cuts the area the user framed.
        val bitmap = viewBitmap
        val outputUri = imageOutputUri
        executor.execute {
            try {
                checkNotNull(bitmap) { "No image loaded" }
                checkNotNull(outputUri) { "No output uri" }
                var width = bitmap.width
                var height = bitmap.height
                if (mTargetAspectRatio > 0f) {
                    if (width > height * mTargetAspectRatio) {
                        width = (height * mTargetAspectRatio).toInt()
                    } else {
                        height = (width / mTargetAspectRatio).toInt()
                    }
                }
                val offsetX = (bitmap.width - width) / 2
                val offsetY = (bitmap.height - height) / 2
                val cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height)
                // the output is a file uri (the app's temp file): written as a plain file
                File(checkNotNull(outputUri.path) { "Cannot write $outputUri" }).outputStream().use { cropped.compress(compressFormat, compressQuality, it) }
                mainHandler.post { callback.onBitmapCropped(outputUri, offsetX, offsetY, width, height) }
            } catch (e: Exception) {
                mainHandler.post { callback.onCropFailure(e) }
            }
        }
    }
}
