/*
 * Loads Image values into image views, fetches them as bitmaps and clears a view's image.
 * getBitmap declares that it can throw on interruption or on a failed load.
 */
package com.solvodex.client.uikit

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import java.util.concurrent.ExecutionException

interface ImageDisplayer {
    fun displayImage(image: Image?, to: ImageView)

    @Throws(
        InterruptedException::class,
        ExecutionException::class
    )
    fun getBitmap(image: Image, context: Context): Bitmap?

    fun clear(target: ImageView)
}
