/*
 * Supplies Glide with CpImageModelLoader instances. Each one is wired to the registry's
 * GlideUrl-to-InputStream loader and to one 500-entry URL cache held by this factory.
 */
package com.solvodex.client.features.feature_image

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.solvodex.client.uikit.image.CpImage
import com.solvodex.client.v2.domain.model.Image
import java.io.InputStream

class CpImageLoaderFactory(private val provider: CpImageUrlProvider) : ModelLoaderFactory<CpImage, InputStream> {

    /**
     * Every loader from build shares this cache, so cached URLs carry over between build calls.
     */
    private val modelCache = ModelCache<Image, GlideUrl>(500)

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<CpImage, InputStream> {
        val concreteLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return CpImageModelLoader(provider, concreteLoader, modelCache)
    }

    override fun teardown() {
    }
}
