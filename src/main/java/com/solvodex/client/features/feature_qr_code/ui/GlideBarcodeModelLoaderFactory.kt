/*
 * Lets Glide build GlideBarcodeModelLoader instances. Each build gives a new loader the same
 * injected generator and ignores the multi-factory, because no other loaders are delegated to.
 */
package com.solvodex.client.features.feature_qr_code.ui

import android.graphics.Bitmap

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.solvodex.client.features.feature_qr_code.QrCodeGenerator

internal class GlideBarcodeModelLoaderFactory(
    private val generator: QrCodeGenerator,
) : ModelLoaderFactory<GlideBarcodeModel, Bitmap> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideBarcodeModel, Bitmap> {
        return GlideBarcodeModelLoader(
            generator = generator
        )
    }

    /**
     * There is nothing to release, since the factory holds only the generator.
     */
    override fun teardown() {}
}
