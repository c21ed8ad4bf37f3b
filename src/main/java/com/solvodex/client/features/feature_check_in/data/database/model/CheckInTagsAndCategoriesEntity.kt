/*
 * Row of check_in_tags_categories: one tags-and-categories string per tour, keyed by tourId.
 */
package com.solvodex.client.features.feature_check_in.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "check_in_tags_categories")
data class CheckInTagsAndCategoriesEntity(
    @PrimaryKey val tourId: Long,
    val data: String,
)
