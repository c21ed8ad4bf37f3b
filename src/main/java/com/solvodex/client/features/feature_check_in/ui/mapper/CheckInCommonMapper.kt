/*
 * Declares the contract for turning check-in domain data into dialog models, a user image and
 * lists of tag chips. Callers supply the parcels that dialog rows and buttons hand back when
 * chosen.
 */
package com.solvodex.client.features.feature_check_in.ui.mapper

import com.solvodex.client.base.Dialog
import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagCategory
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

interface CheckInCommonMapper {
    /**
     * parcel is called once per row with that row's CategorySelection, so the caller decides what
     * each row delivers when picked.
     */
    fun mapCategoryTags(category: CheckInTagCategory, parcel: (tag: CategorySelection?) -> Any): Dialog.Model
    fun mapApplyTagsDialog(count: Int, changes: Map<Text, Text>, positiveButtonParcel: Any): Dialog.Model
    fun mapRequiredCategoriesNotSelected(categories: List<CheckInTagCategory>): Dialog.Model
    fun mapNoConnection(): Dialog.Model
    fun mapUserImage(user: CheckInUser): Image
    /**
     * The implementation returns null rather than an empty list when no chip is produced.
     */
    fun mapUserTagsAndBookingNumbers(
        tagsIds: List<Long>,
        bookingNumbers: List<CheckInUser.SearchIndex>?,
        highlights: List<Text.Highlight>?,
        state: CheckInCompositeState.Active,
        ticketTypesText: String?,
    ): List<TagItem>?
}
