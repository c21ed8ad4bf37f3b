/*
 * Glide's ModelLoader for GlideBarcodeModel. For each request it pairs a cache key built from the
 * model's signature with a new fetcher that draws at Glide's target width and height.
 */
package com.solvodex.client.features.feature_qr_code.ui

import android.graphics.Bitmap

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.solvodex.client.features.feature_qr_code.QrCodeGenerator

internal class GlideBarcodeModelLoader(
    private val generator: QrCodeGenerator,
) : ModelLoader<GlideBarcodeModel, Bitmap> {

    override fun buildLoadData(
        model: GlideBarcodeModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // Models with equal signatures are treated as the same source by Glide's caches, whatever
        // their content.
        return ModelLoader.LoadData(ObjectKey(model.signature), GlideBarcodeModelDataFetcher(
            generator = generator,
            barcode = model,
            width = width,
            height = height
        ))
    }

    override fun handles(model: GlideBarcodeModel): Boolean {
        return true
    }
}
