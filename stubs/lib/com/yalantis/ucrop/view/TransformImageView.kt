// Stand-in for uCrop (com.yalantis.ucrop): the served 2.2.0 lacks members ImageCropScreen calls; loads the image from a uri off the main thread.
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class TransformImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    interface TransformImageListener {
        fun onLoadComplete()

        fun onLoadFailure(e: Exception)

        /**
         * Never called here, as the image is never rotated or scaled.
         */
        fun onRotate(currentAngle: Float)

        fun onScale(currentScale: Float)
    }

    protected val executor: ExecutorService = Executors.newSingleThreadExecutor()
    protected val mainHandler = Handler(Looper.getMainLooper())

    private var transformImageListener: TransformImageListener? = null
    private var maxBitmapSize = 0

    var imageInputUri: Uri? = null
        private set
    var imageOutputUri: Uri? = null
        private set
    var viewBitmap: Bitmap? = null
        private set

    init {
        // uCrop uses a matrix scale type for its gestures, while this view only fits and centres
        // the bitmap.
        scaleType = ScaleType.FIT_CENTER
    }

    fun setTransformImageListener(listener: TransformImageListener) {
        transformImageListener = listener
    }

    /**
     * Zero or less loads the image at full size; otherwise it is sampled down by powers of two until
     * both sides fit.
     */
    fun setMaxBitmapSize(maxBitmapSize: Int) {
        // uCrop derives a limit from the display for zero or less, while here it means no limit.
        this.maxBitmapSize = maxBitmapSize
    }

    fun setImageUri(imageUri: Uri, outputUri: Uri?) {
        imageInputUri = imageUri
        imageOutputUri = outputUri
        executor.execute {
            try {
                val bitmap = decode(imageUri) ?: throw IllegalArgumentException("Cannot decode $imageUri")
                mainHandler.post {
                    viewBitmap = bitmap
                    setImageBitmap(bitmap)
                    transformImageListener?.onLoadComplete()
                }
            } catch (e: Exception) {
                mainHandler.post { transformImageListener?.onLoadFailure(e) }
            }
        }
    }

    private fun decode(uri: Uri): Bitmap? {
        val options = BitmapFactory.Options()
        if (maxBitmapSize > 0) {
            options.inJustDecodeBounds = true
            context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            while (options.outWidth / options.inSampleSize.coerceAtLeast(1) > maxBitmapSize ||
                options.outHeight / options.inSampleSize.coerceAtLeast(1) > maxBitmapSize
            ) {
                options.inSampleSize = options.inSampleSize.coerceAtLeast(1) * 2
            }
            options.inJustDecodeBounds = false
        }
        return context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
    }
}
