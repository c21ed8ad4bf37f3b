/*
 * Immutable prefix and suffix string pair, equal when both strings match.
 */
package com.solvodex.client.v2.data.models.entity

data class ImageEmbedded(
    val prefix: String,
    val suffix: String
)
