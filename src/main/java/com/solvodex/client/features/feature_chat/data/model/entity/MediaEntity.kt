/*
 * Room row for one media item keyed by sid; messageSid is a plain column with no declared foreign
 * key to the messages table.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MediaEntity.TABLE_NAME)
data class MediaEntity(

    @PrimaryKey
    val sid: String,
    val messageSid: String,
    val contentType: String,
    val category: String,
    val fileName: String?,
    val fileUrl: String?,
    val fileSize: Long?,
    val localFileUri: String?,
) {
    companion object {
        const val TABLE_NAME = "media"
    }
}
