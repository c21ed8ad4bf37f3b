/*
 * Internal source of the emoji list, exposed as a flow of Data wrappers around it.
 */
package com.solvodex.client.features.feature_emoji_picker.domain

import com.solvodex.client.base.Data
import kotlinx.coroutines.flow.Flow

internal interface EmojiRepository {
    fun observeEmojis(): Flow<Data<List<EmojiModel>>>
}
