/*
 * Contract for turning image settings and an image into a URL string.
 */
package com.solvodex.client.ui.image

import com.solvodex.client.v2.domain.model.Image
import com.solvodex.client.v2.domain.model.SettingsImage

interface ImageMapper {
    fun map(settings: SettingsImage, image: Image): String
}
