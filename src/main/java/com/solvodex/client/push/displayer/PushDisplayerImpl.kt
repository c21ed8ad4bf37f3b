/*
 * Routes each incoming push to the first delegate whose isSuitsFor accepts it, and sends dismiss
 * and clear to every delegate. The delegate list is built once from the constructor dependencies
 * and holds one new-message delegate.
 */
package com.solvodex.client.push.displayer

import android.content.Context
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.logger.Logger
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.push.displayer.delegates.TwilioNewMessagePushDisplayerDelegate
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.uikit.TextDisplayer
import com.solvodex.client.v2.domain.repository.DataRepository
import com.google.firebase.messaging.RemoteMessage

class PushDisplayerImpl(
    textDisplayer: TextDisplayer,
    chatUiMapper: ChatUiMapper,
    dataRepository: DataRepository,
    conversationInteractor: ConversationInteractor,
    permissionsRepository: UserPermissionsRepository,
    context: Context,
) : PushDisplayer {

    private companion object {
        const val TAG = "PushDisplayerImpl"
    }

    /**
     * Order matters: display takes the first matching delegate, so an earlier entry wins over
     * later ones for the same message.
     */
    private val delegates: List<PushDisplayerDelegate> = listOf(
        TwilioNewMessagePushDisplayerDelegate(
            textDisplayer,
            chatUiMapper,
            dataRepository,
            conversationInteractor,
            permissionsRepository,
            context
        )
    )

    override fun display(message: RemoteMessage) {
        val delegate = delegates.firstOrNull { it.isSuitsFor(message) }
        // A push that no delegate claims is only logged at debug level and is not shown.
        if (delegate == null) {
            Logger.log(Logger.Priority.DEBUG, TAG, "No displayer for push ${message.messageId}")
            return
        }
        delegate.display(message)
    }

    override fun dismiss(tag: String) {
        // Every delegate gets the tag, since which delegate showed a notification is not tracked.
        delegates.forEach { it.dismiss(tag) }
    }

    override fun clear() {
        delegates.forEach { it.clear() }
    }
}
