/*
 * Sets up Glide for the whole app: cache sizes, thread pools, a default decode format picked by
 * device performance class, and loaders for the app's own image models plus SVG support. All
 * dependencies are read from AppComponent.factory at the time Glide builds itself. As an annotated
 * AppGlideModule, it is used by the Glide instance that the annotation processor generates.
 */
package com.solvodex.client.ui.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.caverock.androidsvg.SVG
import com.solvodex.client.features.feature_chat.ui.TwilioImageLoaderFactory
import com.solvodex.client.features.feature_chat.ui.TwilioImageModel
import com.solvodex.client.features.feature_device_performance.domain.DevicePerformanceInteractor
import com.solvodex.client.features.feature_image.CpImageLoaderFactory
import com.solvodex.client.features.feature_qr_code.ui.GlideBarcodeModel
import com.solvodex.client.features.feature_qr_code.ui.GlideBarcodeModelLoaderFactory
import com.solvodex.client.uikit.image.CpImage
import com.solvodex.client.uikit.image.svg.SvgDecoder
import com.solvodex.client.uikit.image.svg.SvgDrawableTranscoder
import com.solvodex.client.v2.di.AppComponent

import java.io.InputStream

@GlideModule
class CuratedAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.apply {
            // Disk cache of 500 MB (500 × 1024 × 1024 bytes) in the app's internal cache
            // directory; the memory cache below holds 100 MB.
            setDiskCache(InternalCacheDiskCacheFactory(context, 500L * 1024 * 1024))
            setMemoryCache(LruResourceCache(100L * 1024 * 1024))
            // Thread counts follow the core count. With 8 cores there are 8 source threads and 4
            // disk-cache threads; with 1 core, 1 / 2 is 0, which coerceAtLeast raises to 1.
            val processorCount = Runtime.getRuntime().availableProcessors()
            setSourceExecutor(GlideExecutor.newSourceBuilder().setThreadCount(processorCount).build())
            setDiskCacheExecutor(GlideExecutor.newDiskCacheBuilder().setThreadCount((processorCount / 2).coerceAtLeast(1)).build())
            // LOW-class devices prefer RGB_565, which uses 2 bytes per pixel instead of 4 and so
            // halves bitmap memory. The format becomes the default for every request that does not
            // override it.
            val decodeFormat = when (AppComponent.factory.devicePerformanceInteractor.devicePerformanceClass) {
                DevicePerformanceInteractor.Class.LOW -> DecodeFormat.PREFER_RGB_565
                else -> DecodeFormat.PREFER_ARGB_8888
            }
            setDefaultRequestOptions(RequestOptions().format(decodeFormat))
        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace removes Glide's built-in loaders for GlideUrl, so all URL loads go through
        // OkHttp with the app's image client.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(AppComponent.factory.imageHttpClient)
        )
        // prepend places this loader ahead of any others registered for the same model, so it is
        // tried first.
        registry.prepend(
            TwilioImageModel::class.java, InputStream::class.java,
            TwilioImageLoaderFactory(
                AppComponent.factory.fileSystem,
                AppComponent.factory.twilioMediaUrlProvider
            )
        )
        registry.prepend(
            CpImage::class.java, InputStream::class.java, CpImageLoaderFactory(
                AppComponent.factory.cpImageUrlProvider
            )
        )
        // Barcode models load straight to a Bitmap, so no stream decoding is involved.
        registry.prepend(
            GlideBarcodeModel::class.java, Bitmap::class.java,
            GlideBarcodeModelLoaderFactory(AppComponent.factory.qrCodeGenerator)
        )

        // Register decoder/transcoder for SVG loading via Glide
        registry.register(
            SVG::class.java, PictureDrawable::class.java,
            SvgDrawableTranscoder())
        // Paired with the transcoder above, a request for a PictureDrawable decodes the stream
        // into an SVG and then transcodes it. append places this decoder after the built-in
        // InputStream decoders.
        registry.append(
            InputStream::class.java, SVG::class.java,
            SvgDecoder()
        )
    }

    /**
     * Turns off the scan of AndroidManifest for old-style Glide modules, so only this module's
     * setup applies.
     */
    override fun isManifestParsingEnabled() = false
}
