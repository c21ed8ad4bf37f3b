/*
 * Holds one tour tag with a required name and category and an optional friendly name.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

data class TourTagEntity(
    val id: Long,
    val name: String,
    val friendlyName: String?,
    val category: String
) {
    companion object {
        const val TABLE_NAME = "tour_tags"
    }
}
