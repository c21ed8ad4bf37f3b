/*
 * Room row for an on-trip document, keyed by a supplied id and holding its version, name, link and
 * panorama settings.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ontripDocuments")
data class OntripDocumentEntity(
    @PrimaryKey(autoGenerate = false)
    val ontripDocumentId: Long,

    val version: Long,

    val name: String,

    val link: String,

    val type: Int?,

    val deepLink: Boolean,

    val contentType: String?,

    val isPanorama: Boolean?,

    val panoramaOffset: Double?,
)
