/*
 * Maps a CpImage to the URL string used to load it.
 */
package com.solvodex.client.features.feature_image

import com.solvodex.client.uikit.image.CpImage

interface CpImageUrlProvider {
    fun getUrl(image: CpImage): String
}
