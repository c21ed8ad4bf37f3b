/*
 * Supplies a picker screen with the tags of one check-in category of a tour. observeModels reads
 * the tour's check-in state from the repository, chooses the check-in or boarding category list by
 * mode, and emits that category's tags sorted by name. mapModel turns each tag into a row, marking
 * it with a check when isSelected finds its id in the selected set. Both methods require a
 * non-null Input, and filter matches names without regard to case.
 */
package com.solvodex.client.features.feature_check_in.ui.picker

import android.os.Parcelable
import com.solvodex.client.R
import com.solvodex.client.base.Data
import com.solvodex.client.base.mapDataFlow
import com.solvodex.client.features.feature_check_in.domain.CheckInRepository
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagCategory
import com.solvodex.client.features.feature_picker.domain.PickerParcel
import com.solvodex.client.features.feature_picker.domain.PickerScreenInteractor
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import kotlinx.coroutines.flow.Flow
import kotlinx.parcelize.Parcelize

class CheckInCategoryTagsPickerInteractor(
    private val checkInRepository: CheckInRepository,
) : PickerScreenInteractor<CheckInTagCategory.Tag, CheckInCategoryTagsPickerInteractor.Input> {

    /**
     * Names the tour whose state is observed, the category whose tags are listed, and which of the
     * two category lists is searched.
     */
    @Parcelize
    data class Input(
        val tourId: Long,
        val categoryId: Long,
        val checkInMode: CheckInMode,
    ) : Parcelable

    /**
     * Pairs each row's tag with the category id taken from Input, so whoever receives the pick
     * also knows the category.
     */
    data class Parcel(
        val categoryId: Long,
        val tag: CheckInTagCategory.Tag,
    ) : PickerParcel

    companion object {
        const val KEY = "CheckInCategoryTagsPickerInteractor"
    }

    /**
     * The title is always empty raw text.
     */
    override val title: Text
        get() = Text.Raw("")

    override val searchHint: Text
        get() = Text.Res(R.string.check_in_tags_search_hint)

    override fun mapModel(
        model: CheckInTagCategory.Tag,
        input: CheckInCategoryTagsPickerInteractor.Input?,
        count: Int,
        index: Int,
        selected: Set<String>
    ): Item {
        // Throws IllegalArgumentException on null input, because the row's Parcel needs
        // input.categoryId.
        requireNotNull(input) { "Input cannot be null" }
        return RowItem(
            id = model.id,
            text = Text.Raw(model.name),
            endModel = if (isSelected(model, selected)) {
                // The check mark is decoration only; it is not clickable.
                RowItem.EndModel.Image(
                    image = ResourceImage(
                        drawable = R.drawable.ic_uikit_one_check,
                        tintColor = R.color.colorPrimary,
                    ), clickable = false
                )
            } else null,
            showDivider = false,
            parcel = Parcel(
                categoryId = input.categoryId,
                tag = model
            ),
        )
    }

    override fun observeModels(
        input: CheckInCategoryTagsPickerInteractor.Input?,
        selected: Set<String>
    ): Flow<Data<List<CheckInTagCategory.Tag>>> {
        requireNotNull(input) { "Input cannot be null" }
        // Any state other than Active yields an empty list rather than an error.
        return checkInRepository
            .observeCheckInState(tourId = input.tourId)
            .mapDataFlow { checkInState ->
                when (checkInState) {
                    is CheckInCompositeState.Active -> {
                        // This when has no else, so a new CheckInMode value needs its own branch
                        // here.
                        val categories = when (input.checkInMode) {
                            CheckInMode.CheckIn -> checkInState.checkInCategories
                            CheckInMode.Boarding -> checkInState.boardingCategories
                        }
                        // Yields null when the requested category is not present
                        categories.firstOrNull { it.category.id == input.categoryId }?.tags
                            ?.sortedBy { tag -> tag.name }
                            .orEmpty()
                    }
                    else -> emptyList()
                }
            }
    }

    /**
     * An empty query matches every tag, since every string contains "".
     */
    override fun filter(model: CheckInTagCategory.Tag, query: String): Boolean =
        model.name.contains(query, ignoreCase = true)

    /**
     * Ids are compared as decimal strings: a tag with id 42 matches "42" but not "042".
     */
    override fun isSelected(
        model: CheckInTagCategory.Tag,
        selected: Set<String>
    ): Boolean = selected.contains(model.id.toString())

}
