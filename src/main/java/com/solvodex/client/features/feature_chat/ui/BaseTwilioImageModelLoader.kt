/*
 * Turns a chat image model into Glide load data, preferring a local file whose URI passes the
 * file-system check and otherwise resolving a remote URL through the subclass's getUrl. Resolved
 * URLs are wrapped as TwilioUrl with the model signature and stored in the optional ModelCache, so
 * a repeat load at the same size skips the lookup.
 */
package com.solvodex.client.features.feature_chat.ui

import android.net.Uri
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.solvodex.client.v2.data.FileSystem
import java.io.InputStream

abstract class BaseTwilioImageModelLoader(
    private val fileSystem: FileSystem,
    private val uriLoader: ModelLoader<Uri, InputStream>,
    private val concreteLoader: ModelLoader<GlideUrl, InputStream>,
    private val modelCache: ModelCache<TwilioImageModel, TwilioUrl>? = null,
): ModelLoader<TwilioImageModel, InputStream> {

    override fun buildLoadData(
        model: TwilioImageModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        return if (model.localFileUri != null) {
            val uri = Uri.parse(model.localFileUri)
            // If the local file fails the check, the load falls back to the remote URL path
            // instead of failing.
            if (fileSystem.checkUri(uri)) {
                uriLoader.buildLoadData(uri, width, height, options)
            } else {
                buildUrlLoadData(model, width, height, options)
            }
        } else {
            buildUrlLoadData(model, width, height, options)
        }
    }

    private fun buildUrlLoadData(
        model: TwilioImageModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // A cached entry for this model, width and height wins; otherwise getUrl runs, and a null
        // or empty result makes the method return null.
        return (modelCache?.get(model, width, height)
            ?: getUrl(model, width, height, options).takeUnless { it.isNullOrEmpty() }?.let {
                val twilioUrl = TwilioUrl(model.signature, it)
                modelCache?.put(model, width, height, twilioUrl)
                twilioUrl
            })?.let {
                val loadData = concreteLoader.buildLoadData(it, width, height, options)
                val alternatives = getAlternatives(model)
                if (loadData != null && alternatives.isNotEmpty()) {
                    // The subclass's alternative keys are attached, reusing the source key and
                    // fetcher built for the URL.
                    ModelLoader.LoadData(loadData.sourceKey, alternatives, loadData.fetcher)
                } else {
                    loadData
                }
        }
    }

    protected abstract fun getUrl(model: TwilioImageModel, width: Int, height: Int, options: Options): String?

    protected abstract fun getAlternatives(model: TwilioImageModel): List<Key>
}
