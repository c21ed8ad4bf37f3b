package com.solvodex.client.video_compressor.video

/**
 * On success path is the written file and size its length; otherwise failureMessage says why.
 */
data class Result(
    val success: Boolean,
    val failureMessage: String?,
    val size: Long = 0,
    val path: String? = null,
)
