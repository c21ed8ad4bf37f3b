/*
 * Maps each chat item position to whether the creator name and image show, its top and bottom
 * spacing resources, and its background drawable for incoming or outcoming messages.
 */
package com.solvodex.client.ui.common.items

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.solvodex.client.R

enum class ChatItemPosition {

    /**
     * Every when here covers all constants without else, so a new constant fails to compile until
     * each mapping handles it.
     */
    TOP, MIDDLE, BOTTOM, SINGLE;

    /**
     * Only SINGLE shows both name and image; MIDDLE shows neither.
     */
    fun showCreatorName(): Boolean = when (this) {
        SINGLE, TOP -> true
        MIDDLE, BOTTOM -> false
    }

    fun showCreatorImage(): Boolean = when (this) {
        SINGLE, BOTTOM -> true
        TOP, MIDDLE -> false
    }

    @DimenRes
    fun getTopRes(): Int = when (this) {
        SINGLE, TOP -> R.dimen.uikit_8_dp
        BOTTOM -> R.dimen.uikit_message_padding_small
        MIDDLE -> R.dimen.uikit_message_padding_small
    }

    @DimenRes
    fun getBottomRes(): Int = when (this) {
        SINGLE, BOTTOM -> R.dimen.uikit_8_dp
        TOP, MIDDLE -> R.dimen.uikit_message_padding_small
    }

    /**
     * isIncoming runs once per call and selects the drawable set.
     */
    @DrawableRes
    fun getBgDrawable(isIncoming: () -> Boolean): Int = when {
        isIncoming() -> when (this) {
            SINGLE -> R.drawable.bg_message_incoming
            TOP -> R.drawable.bg_message_incoming_top
            BOTTOM -> R.drawable.bg_message_incoming_bottom
            MIDDLE -> R.drawable.bg_message_incoming_middle
        }
        else -> when (this) {
            SINGLE -> R.drawable.bg_message_outcoming
            TOP -> R.drawable.bg_message_outcoming_top
            BOTTOM -> R.drawable.bg_message_outcoming_bottom
            MIDDLE -> R.drawable.bg_message_outcoming_middle
        }
    }
}
