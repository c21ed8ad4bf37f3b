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
    // A null image skips loading and shows the static circle placeholder, which is also the error
    // drawable below.
    ResourceImage(R.drawable.bg_uikit_image_placeholder_circle)
} else {
    // No sizeInDp is passed, so the Loader's own default applies. A call with no arguments
    // resolves to this overload rather than the one with defaulted parameters.
    CpImage(
        domainImage = this@toUiKitImageWithCircleConfig,
        loader = Placeholder.Loader(
            colorId = R.color.white,
            backgroundRes = R.drawable.bg_uikit_placeholder_circle
        ),
        error = Placeholder.Resource(R.drawable.bg_uikit_image_placeholder_circle),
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
    ResourceImage(R.drawable.bg_uikit_image_placeholder_circle)
} else {
    UrlImage(
        url = this@toUiKitImageWithCircleConfig,
        loader = Placeholder.Loader(
            colorId = R.color.white,
            sizeInDp = loaderRadius ?: 12,
            backgroundRes = R.drawable.bg_uikit_placeholder_circle
        ),
        error = errorPlaceholder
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
    ResourceImage(R.drawable.bg_uikit_image_placeholder_circle)
} else {
    CpImage(
        domainImage = this@toUiKitImageWithCircleConfig,
        loader = Placeholder.Loader(
            colorId = R.color.white,
            sizeInDp = loaderRadius ?: 12,
            backgroundRes = R.drawable.bg_uikit_placeholder_circle
        ),
        error = errorPlaceholder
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
    // A missing image and a failed load both show the "coming soon" drawable, so they look the
    // same on screen.
    ResourceImage(R.drawable.bg_uikit_image_placeholder_comming_soon)
} else {
    CpImage(
        domainImage = this@toUiKitImageWithConfig,
        loader = Placeholder.Loader(
            colorId = loaderColorId,
            backgroundRes = backgroundDrawableId
        ),
        error = Placeholder.Resource(R.drawable.bg_uikit_image_placeholder_comming_soon)
    )
}

/**
 * Full-screen images have no error placeholder, no shape or fit transformation, and no loader
 * background.
 */
fun FullScreenUrlImage(url: String): UiKitImage = UrlImage(
    url = url,
    loader = Placeholder.Loader(colorId = R.color.white, backgroundRes = null),
    error = null,
    transformations = null
)

fun FullScreenUrlImage(image: Image): UiKitImage = CpImage(
    domainImage = image,
    loader = Placeholder.Loader(colorId = R.color.white, backgroundRes = null),
    error = null,
    transformations = null
)
