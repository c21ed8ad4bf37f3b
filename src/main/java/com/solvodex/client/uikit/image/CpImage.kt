/*
 * Wraps a domain-model image as a parcelable UI image. It adds optional loading and error
 * placeholders, a signature string and optional transformations, and each of these has a default.
 */
package com.solvodex.client.uikit.image

import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.ImageTransformations
import com.solvodex.client.uikit.TransformableImage
import kotlinx.parcelize.Parcelize

@Parcelize
data class CpImage(
    val image: com.solvodex.client.v2.domain.model.Image,
    override val loadingPlaceholder: Placeholder? = null,
    override val errorPlaceholder: Placeholder? = null,
    override val signature: String = "",
    override val transformations: ImageTransformations? = null,
) : Image,
    LoadingImage,
    TransformableImage
