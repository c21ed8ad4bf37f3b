package com.solvodex.client.video_compressor.config

import com.solvodex.client.video_compressor.VideoCompressor

/**
 * The quality picks the output bitrate as a share of the source bitrate.
 */
data class Configuration(
    val quality: VideoCompressor.Quality
)
