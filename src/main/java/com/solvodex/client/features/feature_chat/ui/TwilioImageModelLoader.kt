/*
 * Supplies the remote-URL step for the base loader by asking TwilioMediaUrlProvider for a media
 * URL from the conversation id, message index and media id, ignoring size and options. It adds no
 * alternative keys and accepts every model.
 */
package com.solvodex.client.features.feature_chat.ui

import android.net.Uri
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.solvodex.client.features.feature_chat.data.twilio.TwilioMediaUrlProvider
import com.solvodex.client.v2.data.FileSystem
import java.io.InputStream
import kotlinx.coroutines.runBlocking

class TwilioImageModelLoader(
    private val fileSystem: FileSystem,
    private val provider: TwilioMediaUrlProvider,
    uriLoader: ModelLoader<Uri, InputStream>,
    urlLoader: ModelLoader<GlideUrl, InputStream>,
    modelCache: ModelCache<TwilioImageModel, TwilioUrl>
) : BaseTwilioImageModelLoader(fileSystem, uriLoader, urlLoader, modelCache) {

    override fun getUrl(model: TwilioImageModel, width: Int, height: Int, options: Options): String? {
        // getUrl is not a suspend function, so runBlocking holds the calling thread until the
        // provider's lookup returns.
        return runBlocking {
            provider.getMediaUrl(model.conversationSid.value, model.messageIndex, model.mediaSid)
        }
    }

    override fun getAlternatives(model: TwilioImageModel): List<Key> = emptyList()

    override fun handles(model: TwilioImageModel): Boolean = true
}
