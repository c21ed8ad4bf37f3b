/*
 * Shows a uCrop crop view for the source image in the screen's input data. It sets up a square
 * crop with a circular dimmed overlay and a 2×2 grid. A button crops the image and saves it as
 * JPEG at quality 90 to the presentation model's destination URI. Load, setup and crop failures
 * all go through onCropError, which logs the error and tells the presentation model. A successful
 * crop passes the result URI to onImageCrop. loadingProgress shows the loader while work is
 * running and blocks the button for that time.
 */
package com.solvodex.client.features.feature_image_crop.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenImageCropBinding
import com.solvodex.client.logger.Logger
import com.solvodex.client.uikit.applyInsetsPadding
import com.solvodex.client.uikit.toolbar.createTransparentBackCrossIcon
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.TransformImageView

class ImageCropScreen : BaseScreen<ImageCropScreenContract.InputData, ImageCropScreenPm>(
    R.layout.screen_image_crop
) {

    override val backgroundColorAttr: Int? = R.attr.windows_bg_black
    override val statusBarConfig = StatusBarConfig.TRANSPARENT_LIGHT

    private val binding by viewBinding(ScreenImageCropBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbarView.transparent = true
            toolbarView.backItem = createTransparentBackCrossIcon()
            toolbarView.backClickListener = {
                activity?.handleBack()
            }
            toolbarView.applyInsetsPadding(true, false)

            buttonContainerView.applyInsetsPadding(false, true)

            // The loader stays visible until onLoadComplete hides it once the image has loaded.
            loadingProgress(true)

            val inputUri = inputData.source
            // The output URI is fixed here at load time, and cropAndSaveImage later writes to it.
            val outputUri = presentationModel.destinationUri
            val compressFormat = Bitmap.CompressFormat.JPEG

            // Any exception thrown while the crop view is being set up goes through the same error
            // path as a load failure.
            try {
                cropView.cropImageView.setImageUri(inputUri, outputUri)
                // A ratio of 1f gives a square crop area.
                cropView.cropImageView.setTargetAspectRatio(1f)
                cropView.cropImageView.setScaleEnabled(true)
                cropView.cropImageView.setRotateEnabled(false)
                cropView.cropImageView.setMaxBitmapSize(0)
                // Limits zoom to ten times the view's minimum scale.
                cropView.cropImageView.setMaxScaleMultiplier(10f)
                // Sets a 500 ms animation for moving the image back to fill the crop bounds after
                // a gesture.
                cropView.cropImageView.setImageToWrapCropBoundsAnimDuration(500L)
                cropView.cropImageView.setTransformImageListener(object :
                    TransformImageView.TransformImageListener {
                    override fun onLoadComplete() {
                        // Fades the crop view to full opacity over 300 ms as the loader is hidden.
                        cropView.animate().alpha(1f).setDuration(300)
                            .setInterpolator(AccelerateInterpolator())
                        loadingProgress(false)
                    }

                    override fun onLoadFailure(e: Exception) {
                        onCropError(e)
                    }

                    // Rotation and scale updates need no handling here; rotation is disabled above
                    // anyway.
                    override fun onRotate(currentAngle: Float) {}
                    override fun onScale(currentScale: Float) {}
                })

                cropView.overlayView.setFreestyleCropMode(0)
                cropView.overlayView.setDimmedColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.ucrop_color_default_dimmed
                    )
                )
                // Dims the area outside a circle drawn inside the square crop frame.
                cropView.overlayView.setCircleDimmedLayer(true)
                cropView.overlayView.setShowCropFrame(true)
                cropView.overlayView.setCropFrameColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.ucrop_color_default_crop_frame
                    )
                )
                cropView.overlayView.setCropFrameStrokeWidth(1.dp)
                cropView.overlayView.setShowCropGrid(true)
                // Divides the frame into 2 rows and 2 columns.
                cropView.overlayView.setCropGridRowCount(2)
                cropView.overlayView.setCropGridColumnCount(2)
                cropView.overlayView.setCropGridColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.ucrop_color_default_crop_grid
                    )
                )
                cropView.overlayView.setCropGridStrokeWidth(1.dp)
            } catch (e: Exception) {
                onCropError(e)
            }

            buttonView.setOnClickListener {
                // Showing the loader also makes the button unclickable, so taps during a crop are
                // ignored.
                loadingProgress(true)

                // Crops to the outputUri passed to setImageUri as JPEG at quality 90; the callback
                // receives the saved URI.
                binding.cropView.cropImageView.cropAndSaveImage(
                    compressFormat, 90,
                    object : BitmapCropCallback {
                        override fun onBitmapCropped(
                            resultUri: Uri,
                            offsetX: Int, offsetY: Int,
                            imageWidth: Int, imageHeight: Int
                        ) {
                            // The loader is hidden before the presentation model is told about the
                            // result.
                            loadingProgress(false)

                            onCropSuccess(resultUri)
                        }

                        override fun onCropFailure(t: Throwable) {
                            onCropError(t)
                        }
                    }
                )
            }
        }
    }

    /**
     * The presentation model gets the file repository, this screen's input data and services from
     * the app factory; destinationUri is read from it.
     */
    override fun providePresentationModel() = ImageCropScreenPm(
        AppComponent.factory.fileRepository,
        inputData,
        AppComponent.factory.services
    )

    /**
     * A visible loader and a clickable button are always opposites.
     */
    fun loadingProgress(showLoader: Boolean) {
        binding.progressView.isVisible = showLoader
        binding.buttonView.isClickable = !showLoader
    }

    fun onCropSuccess(uri: Uri) {
        presentationModel.onImageCrop(uri)
    }

    /**
     * Shared by load, setup and crop failures; logs under TAG and then notifies the presentation
     * model.
     */
    fun onCropError(e: Throwable) {
        Logger.log(Logger.Priority.ERROR, TAG, "Failed to crop the image.", e)
        presentationModel.onImageCropFailed()
    }

    companion object {
        /**
         * Passes the input data to the screen through its fragment arguments bundle.
         */
        fun newInstance(inputData: ImageCropScreenContract.InputData) =
            ImageCropScreen().apply { arguments = inputData.toBundle() }

        const val TAG = "ImageCropScreen"
    }
}
