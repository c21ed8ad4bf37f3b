/*
 * Declares the loading and error placeholders and the signature string of a loadable image.
 */
package com.solvodex.client.uikit.image

interface LoadingImage {
    val loadingPlaceholder: Placeholder?
    val errorPlaceholder: Placeholder?
    val signature: String
}
