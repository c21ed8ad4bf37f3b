/*
 * Holds a media item's sid, content type and category, plus an optional file name, URL, size and
 * local URI.
 */
package com.solvodex.client.features.feature_chat.domain.model

data class Media(
    val sid: String,
    val contentType: String,
    val category: String,
    val fileName: String?,
    val fileUrl: String?,
    val fileSize: Long?,
    val localFileUri: String?
)
