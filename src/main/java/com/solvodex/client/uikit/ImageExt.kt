/*
 * Converts a nullable domain Image or a URL string into a UIKit image (UiKitImage here, so it is
 * not confused with the domain Image). Null input gives a ResourceImage showing a fixed
 * placeholder drawable, with no loading step. Non-null input is wrapped in CpImage or UrlImage
 * with two placeholders: a white loader over a background drawable while loading, and a resource
 * drawable on error. The circle variants also apply a circle shape transformation. The full-screen
 * variants keep only the loader.
 */
package com.solvodex.client.uikit

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.solvodex.client.R
import com.solvodex.client.uikit.Image as UiKitImage
import com.solvodex.client.uikit.image.CpImage
import com.solvodex.client.uikit.image.Placeholder
import com.solvodex.client.v2.domain.model.Image

/**
 * Gets image for UIKit, using error/ loading placeholders
 */
fun Image?.toUiKitImageWithDefaultConfig(): UiKitImage = this.toUiKitImageWithConfig(
    loaderColorId = R.color.white,
    backgroundDrawableId = R.drawable.bg_uikit_placeholder_rectangle
)

/**
 * Gets image for UIKit, using circle config
 */
fun Image?.toUiKitImageWithCircleConfig(): UiKitImage = if (this == null) {
    // A missing image uses the same circle drawable as the error placeholder below, so missing and
    // failed images look the same.
    ResourceImage(R.drawable.bg_uikit_image_placeholder_circle)
} else {
    // Kotlin prefers an overload that needs no default arguments, so a call with no arguments
    // picks this one. No loaderRadius is passed, so Placeholder.Loader's own default applies
    // instead of the 12 used below.
    CpImage(
        image = this@toUiKitImageWithCircleConfig,
        loadingPlaceholder = Placeholder.Loader(
            loaderColorId = R.color.white,
            backgroundDrawableId = R.drawable.bg_uikit_placeholder_circle
        ),
        errorPlaceholder = Placeholder.Resource(R.drawable.bg_uikit_image_placeholder_circle),
        transformations = ImageTransformations(shape = ShapeTransformation.Circle)
    )
}

/**
 * Gets image for UIKit, using circle config
 */
fun String?.toUiKitImageWithCircleConfig(
    loaderRadius: Int? = null,
    errorPlaceholder: Placeholder? = null
): UiKitImage = if (this == null) {
    // With a null URL, any errorPlaceholder the caller passes is ignored.
    ResourceImage(R.drawable.bg_uikit_image_placeholder_circle)
} else {
    // A null loaderRadius falls back to 12: passing 20 gives 20, and omitting it gives 12. A null
    // errorPlaceholder falls back to the circle resource drawable.
    UrlImage(
        url = this@toUiKitImageWithCircleConfig,
        loadingPlaceholder = Placeholder.Loader(
            loaderColorId = R.color.white,
            loaderRadius = loaderRadius ?: 12,
            backgroundDrawableId = R.drawable.bg_uikit_placeholder_circle
        ),
        errorPlaceholder = errorPlaceholder
            ?: Placeholder.Resource(R.drawable.bg_uikit_image_placeholder_circle),
        transformations = ImageTransformations(shape = ShapeTransformation.Circle)
    )
}

/**
 * Gets image for UIKit, using circle config
 */
fun Image?.toUiKitImageWithCircleConfig(
    loaderRadius: Int? = null,
    errorPlaceholder: Placeholder? = null
): UiKitImage = if (this == null) {
    // Same null handling as the String overload; the caller's errorPlaceholder is unused here.
    ResourceImage(R.drawable.bg_uikit_image_placeholder_circle)
} else {
    // Mirrors the String overload but wraps the domain Image in CpImage instead of a URL.
    CpImage(
        image = this@toUiKitImageWithCircleConfig,
        loadingPlaceholder = Placeholder.Loader(
            loaderColorId = R.color.white,
            loaderRadius = loaderRadius ?: 12,
            backgroundDrawableId = R.drawable.bg_uikit_placeholder_circle
        ),
        errorPlaceholder = errorPlaceholder
            ?: Placeholder.Resource(R.drawable.bg_uikit_image_placeholder_circle),
        transformations = ImageTransformations(shape = ShapeTransformation.Circle)
    )
}

/**
 * Gets image for UIKit, using custom config
 */
fun Image?.toUiKitImageWithConfig(
    @ColorRes loaderColorId: Int,
    @DrawableRes backgroundDrawableId: Int?
): UiKitImage = if (this == null) {
    // Null uses the coming-soon drawable, which is also the error placeholder below.
    ResourceImage(R.drawable.bg_uikit_image_placeholder_comming_soon)
} else {
    // backgroundDrawableId may be null and is passed through as is; no transformations are set.
    CpImage(
        image = this@toUiKitImageWithConfig,
        loadingPlaceholder = Placeholder.Loader(
            loaderColorId = loaderColorId,
            backgroundDrawableId = backgroundDrawableId
        ),
        errorPlaceholder = Placeholder.Resource(R.drawable.bg_uikit_image_placeholder_comming_soon)
    )
}

/**
 * Only a white loader with no background is configured, and no error drawable or shape is set.
 */
fun FullScreenUrlImage(url: String): UiKitImage = UrlImage(
    url = url,
    loadingPlaceholder = Placeholder.Loader(loaderColorId = R.color.white, backgroundDrawableId = null),
    errorPlaceholder = null,
    transformations = null
)

/**
 * The image is non-null here, so there is no placeholder branch for a missing image.
 */
fun FullScreenUrlImage(image: Image): UiKitImage = CpImage(
    image = image,
    loadingPlaceholder = Placeholder.Loader(loaderColorId = R.color.white, backgroundDrawableId = null),
    errorPlaceholder = null,
    transformations = null
)
