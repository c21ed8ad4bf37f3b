/*
 * Builds an image URL by appending an encoded path to the settings base. SVG images use prefix and
 * suffix as given, while raster images add an inside_ segment carrying the device screen width in
 * pixels.
 */
package com.solvodex.client.ui.image

import android.content.res.Resources
import com.solvodex.client.v2.domain.model.Image
import com.solvodex.client.v2.domain.model.SettingsImage
import java.net.URLEncoder

class AndroidImageMapper : ImageMapper {

    /**
     * Read once when the mapper is created, so later changes to the display width are not picked
     * up.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels

    override fun map(settings: SettingsImage, image: Image): String {
        val suffix = if (image.isSvg) {
            "${image.prefix}/${image.suffix}"
        } else {
            // Raster images are requested scaled to fit the screen width
            "${image.prefix}/inside_$screenWidth/${image.suffix}"
        }
        // The whole path is encoded, slashes included, so prefix "a" and suffix "b.svg" give base
        // + "a%2Fb.svg".
        return settings.base + URLEncoder.encode(suffix, "UTF-8")
    }
}
