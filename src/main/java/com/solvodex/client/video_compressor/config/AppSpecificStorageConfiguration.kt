package com.solvodex.client.video_compressor.config

/**
 * Output goes to the app's files folder, under subFolderName when it is set.
 */
data class AppSpecificStorageConfiguration(
    val subFolderName: String? = null
)
