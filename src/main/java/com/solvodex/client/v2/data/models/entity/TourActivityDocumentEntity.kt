/*
 * Room row for tourActivityDocument, keyed by a documentId the caller supplies; the panorama
 * fields are nullable, so absent values stay null rather than false or zero.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "tourActivityDocument", indices = [Index(value = ["documentId"], unique = true)])
data class TourActivityDocumentEntity(
    @PrimaryKey
    val documentId: Long,
    val name: String,
    val link: String,
    val type: Int?,
    val deepLink: Boolean,
    val sequence: Int,
    val contentType: String?,
    val isPanorama : Boolean?,
    val panoramaOffset: Double?
)
