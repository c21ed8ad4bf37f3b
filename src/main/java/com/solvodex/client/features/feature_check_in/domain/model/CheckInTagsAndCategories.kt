/*
 * Models tag-category data as one of three states: Updating, an Open entry with id, name,
 * departure and tag categories, or Closed.
 */
package com.solvodex.client.features.feature_check_in.domain.model

sealed interface CheckInTagsAndCategories {
    data object Updating : CheckInTagsAndCategories

    /**
     * Sealed subtype that holds the shared fields; Updating and Closed carry no data.
     */
    sealed interface Active : CheckInTagsAndCategories {
        val id: Long
        val name: String
        val departure: String
        val tagCategories: List<CheckInTagCategory>
    }

    data class Open(
        override val id: Long,
        override val name: String,
        override val departure: String,
        override val tagCategories: List<CheckInTagCategory>
    ) : Active

    data object Closed : CheckInTagsAndCategories
}
