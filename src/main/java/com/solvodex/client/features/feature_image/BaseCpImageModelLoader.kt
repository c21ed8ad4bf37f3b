/*
 * Adapts CpImage models to Glide by turning each one into a GlideUrl and handing the actual stream
 * loading to a wrapped GlideUrl loader. The URL is first looked up in the optional cache by the
 * model's image and the requested width and height. On a miss, the subclass builds the URL and the
 * result is stored for later requests. Subclasses also decide whether the wrapped loader's
 * alternate cache keys are replaced.
 */
package com.solvodex.client.features.feature_image

import android.text.TextUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.solvodex.client.uikit.image.CpImage
import com.solvodex.client.v2.domain.model.Image
import java.io.InputStream

abstract class BaseCpImageModelLoader(
    private val concreteLoader: ModelLoader<GlideUrl, InputStream>,
    private val modelCache: ModelCache<Image, GlideUrl>? = null
) : ModelLoader<CpImage, InputStream> {

    override fun buildLoadData(model: CpImage, width: Int, height: Int, options: Options): LoadData<InputStream>? {
        var glideUrl = modelCache?.get(model.image, width, height)
        if (glideUrl == null) {
            val url = getUrl(model, width, height, options)
            // An empty URL returns null instead of building a load, and nothing is cached for that
            // image and size.
            if (TextUtils.isEmpty(url)) {
                return null
            }
            glideUrl = GlideUrl(url)
                .also { modelCache?.put(model.image, width, height, it) }
        }
        val data = concreteLoader.buildLoadData(glideUrl, width, height, options)

        // Replace the alternate cache keys only when the subclass supplies some
        val alternativeKeys = getAlternatives(model)
        return if (data != null && alternativeKeys.isNotEmpty()) {
            LoadData(data.sourceKey, alternativeKeys, data.fetcher)
        } else data
    }

    protected abstract fun getUrl(model: CpImage, width: Int, height: Int, options: Options): String

    protected abstract fun getAlternatives(model: CpImage): List<Key>
}
