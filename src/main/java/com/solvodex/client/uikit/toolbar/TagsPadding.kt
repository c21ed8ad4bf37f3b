/*
 * Two-value choice of tag padding size: small or large.
 */
package com.solvodex.client.uikit.toolbar

enum class TagsPadding {
    SMALL,
    LARGE
}
