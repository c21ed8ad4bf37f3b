/*
 * Gives Glide a loader for chat image models, building each TwilioImageModelLoader from Glide's
 * own Uri and GlideUrl stream loaders. The factory creates one ModelCache, and every loader it
 * builds gets that same cache.
 */
package com.solvodex.client.features.feature_chat.ui

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.solvodex.client.features.feature_chat.data.twilio.TwilioMediaUrlProvider
import com.solvodex.client.v2.data.FileSystem
import java.io.InputStream

class TwilioImageLoaderFactory(
    private val fileSystem: FileSystem,
    private val provider: TwilioMediaUrlProvider,
) : ModelLoaderFactory<TwilioImageModel, InputStream> {

    /**
     * Holds up to 500 resolved URLs, one per model and size, and lives as long as this factory
     * instance.
     */
    private val modelCache = ModelCache<TwilioImageModel, TwilioUrl>(500)
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<TwilioImageModel, InputStream> {
        val concreteLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return TwilioImageModelLoader(
            fileSystem,
            provider,
            multiFactory.build(Uri::class.java, InputStream::class.java),
            concreteLoader,
            modelCache
        )
    }

    override fun teardown() {
    }
}
