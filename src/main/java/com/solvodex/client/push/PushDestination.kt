/*
 * Lists the places a push can lead to. The type is parcelable so a destination can travel in
 * Intent extras or Bundles under ARG_PUSH_DESTINATION, and sealed so any when over it must cover
 * all four cases.
 */
package com.solvodex.client.push

import android.os.Parcelable
import com.solvodex.client.features.feature_chat.domain.model.Sid
import kotlinx.parcelize.Parcelize

/**
 * Represents a categorized push message for the UI.
 */
sealed interface PushDestination : Parcelable {

    companion object {
        const val ARG_PUSH_DESTINATION = "arg_push_destination"
    }

    @Parcelize
    data object Chat : PushDestination

    @Parcelize
    data class ChatThread(val conversationId: Sid) : PushDestination

    @Parcelize
    data object Tours : PushDestination

    @Parcelize
    data object AudioPlayer : PushDestination
}
