/*
 * Contract that supplies one picker screen's title, search hint, query filter and data stream, and
 * maps each model to an Item. Selection is passed as a set of string keys.
 */
package com.solvodex.client.features.feature_picker.domain

import com.solvodex.client.base.Data
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import kotlinx.coroutines.flow.Flow

interface PickerScreenInteractor<Model : Any, Input : Any> {

    val title: Text

    val searchHint: Text

    fun filter(model: Model, query: String): Boolean

    fun observeModels(input: Input?, selected: Set<String>): Flow<Data<List<Model>>>

    fun mapModel(model: Model, input: Input?, count: Int, index: Int, selected: Set<String>): Item

    fun isSelected(model: Model, selected: Set<String>): Boolean
}
