/*
 * Concrete CpImage loader that takes each URL from the injected provider and ignores the requested
 * width, height and options. It adds no alternate keys, so the wrapped loader's keys are kept.
 */
package com.solvodex.client.features.feature_image

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.solvodex.client.uikit.image.CpImage
import com.solvodex.client.v2.domain.model.Image
import java.io.InputStream

class CpImageModelLoader(
    private val provider: CpImageUrlProvider,
    urlLoader: ModelLoader<GlideUrl, InputStream>,
    modelCache: ModelCache<Image, GlideUrl>
) : BaseCpImageModelLoader(urlLoader, modelCache) {

    /**
     * Claims every CpImage model it is offered.
     */
    override fun handles(model: CpImage): Boolean { return true }

    override fun getUrl(model: CpImage, width: Int, height: Int, options: Options): String {
        return provider.getUrl(model)
    }

    override fun getAlternatives(model: CpImage): List<Key> { return emptyList() }
}
