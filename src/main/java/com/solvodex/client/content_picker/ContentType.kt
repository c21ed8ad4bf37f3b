/*
 * Kinds of content a picker can request, each carrying its MIME type filter.
 */
package com.solvodex.client.content_picker

enum class ContentType(val value: String) {
    VIDEO("video/*"),
    AUDIO("audio/*"),
    IMAGE("image/*"),
    PDF("application/pdf")
}
