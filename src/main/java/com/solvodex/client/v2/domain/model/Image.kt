package com.solvodex.client.v2.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An image stored on the backend as a path prefix and a file suffix.
 */
@Parcelize
data class Image(
    val prefix: String,
    val suffix: String
) : Parcelable {
    /**
     * The check ignores case, so a suffix ending in "SVG" also counts.
     */
    val isSvg: Boolean
        get() = suffix.endsWith("svg", ignoreCase = true)
}
