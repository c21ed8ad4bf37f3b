/*
 * Merges the loaded check-in state with its loaded tags and categories by passing both to
 * mergeContent.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.base.mergeContent
import com.solvodex.client.features.feature_check_in.domain.model.CheckInState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagsAndCategories

/**
 * State merger.
 */
internal object CheckInStateMerger {

    /**
     * The return type is whatever mergeContent returns, inferred from the expression body.
     */
    suspend operator fun invoke(
        state: Data<CheckInState>,
        tagsAndCategories: Data<CheckInTagsAndCategories>
    ) = mergeContent(state, tagsAndCategories)
}
