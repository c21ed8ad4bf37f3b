package com.solvodex.client.v2.domain

import com.solvodex.client.v2.domain.model.Image

/**
 * Images to preload, each with the priority its download gets.
 */
data class DownloadImageModel(
    val images: List<Item>
) {
    data class Item(
        val priority: Priority,
        val image: Image
    )

    /**
     * A lower value means a higher priority: HIGH is 0, LOW is 2.
     */
    enum class Priority(val value: Int) {
        HIGH(0),
        NORMAL(1),
        LOW(2)
    }
}
