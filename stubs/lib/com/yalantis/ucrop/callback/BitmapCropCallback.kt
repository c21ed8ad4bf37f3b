// Stand-in for uCrop (com.yalantis.ucrop): the served 2.2.0 lacks this 5-argument callback; written from ImageCropScreen's use.
package com.yalantis.ucrop.callback

import android.net.Uri

interface BitmapCropCallback {

    fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int)

    fun onCropFailure(t: Throwable)
}
