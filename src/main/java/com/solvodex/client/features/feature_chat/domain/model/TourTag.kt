package com.solvodex.client.features.feature_chat.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so a tag can be passed between Android components.
 */
@Parcelize
data class TourTag(
    val id: Long,
    val name: String,
    val friendlyName: String?,
    val category: Category
) : Parcelable {

    /**
     * Every tag takes one of these categories, with OTHER for the rest.
     */
    enum class Category {
        DEPARTURE, GUIDE, BUS_NUMBER, HOTEL, PRICING, OTHER
    }

    /**
     * Returns the tag name which will be displayed to a user in the app.
     */
    val displayName: String
        get() {
            // A null or empty friendlyName falls back to name, so "" never becomes the displayed
            // text.
            return if (friendlyName.isNullOrEmpty()) name
            else friendlyName
        }

}
