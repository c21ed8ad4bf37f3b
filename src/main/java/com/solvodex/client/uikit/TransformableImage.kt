package com.solvodex.client.uikit

/**
 * An image shown with transformations (fit, shape), or as it is when they are null.
 */
interface TransformableImage {
    val transformations: ImageTransformations?
}
