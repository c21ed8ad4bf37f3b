/*
 * Turns incoming push messages that carry a Twilio Conversations new-message payload into Android
 * chat notifications. display first checks both the app's own notification flag and the system
 * setting, then skips the message if its conversation currently has observers. Otherwise it
 * launches a coroutine that looks up the conversation, makes sure the shared chat channel exists,
 * and builds the notification. When the conversation is found, the notification uses the stored
 * conversation and the user's role; when the lookup returns null, it uses only the raw payload.
 * Each notification is posted with the conversation sid as its tag and a fixed id, so dismiss can
 * cancel it by tag and clear can remove everything along with pending builds.
 */
package com.solvodex.client.push.displayer.delegates

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.solvodex.client.R
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.push.PushDestination
import com.solvodex.client.push.displayer.PushDisplayerDelegate
import com.solvodex.client.push.toBundle
import com.solvodex.client.ui.app.AppActivity
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.uikit.TextDisplayer
import com.solvodex.client.v2.domain.model.UserRole
import com.solvodex.client.v2.domain.repository.DataRepository
import com.google.firebase.messaging.RemoteMessage
import com.twilio.conversations.NotificationPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class TwilioNewMessagePushDisplayerDelegate(
    private val textDisplayer: TextDisplayer,
    private val chatUiMapper: ChatUiMapper,
    private val dataRepository: DataRepository,
    private val conversationInteractor: ConversationInteractor,
    private val permissionsRepository: UserPermissionsRepository,
    private val context: Context
) : PushDisplayerDelegate {

    private companion object {
        /**
         * Shared by every chat notification, so the tag alone tells them apart and a new message
         * in the same conversation replaces the earlier one.
         */
        const val NOTIFICATION_ID = 124
        const val TAG = "TwilioNewMessagePushDisplayerDelegate"
    }

    private val manager by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * SupervisorJob keeps one failed build from cancelling the scope, so later messages can still
     * launch; clear cancels only the children, so the scope stays usable afterwards.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun isSuitsFor(message: RemoteMessage): Boolean {
        // Only payloads whose type is NEW_MESSAGE are claimed by this delegate.
        return NotificationPayload(message.data).type == NotificationPayload.Type.NEW_MESSAGE
    }

    override fun display(message: RemoteMessage) {
        if (!areNotificationsEnabled()) {
            return
        }

        val payload = NotificationPayload(message.data)
        // This raw sid string becomes the notification tag in notify below, which is what dismiss
        // later matches against.
        val sid = payload.conversationSid
        val conversationSid = Sid(sid)

        // No notification while the conversation is being observed
        if (conversationInteractor.getConversationObserversCount(conversationSid) > 0) {
            return
        }

        // Takes effect only when the channel is first created, since an existing channel keeps its
        // own importance.
        val notificationImportance = NotificationManager.IMPORTANCE_HIGH

        // Work is asynchronous, so display returns before anything is posted.
        scope.launch {
            val conversation = conversationInteractor.getConversationBySid(conversationSid)
            createChannelIfNeeded(payload, notificationImportance)
            val notification = if (conversation == null) {
                mapNotificationPayload(message, payload, notificationImportance)
            } else {
                // mapNotNull drops emissions whose content or role is null, and first suspends
                // until a role arrives; if none ever does, the coroutine waits until clear cancels
                // it.
                val userRole = dataRepository.observeUser().mapNotNull { it.content?.userRole }.first()

                mapConversation(conversation, payload, notificationImportance, userRole)
            }
            // Reusing the sid tag with the same id replaces any notification already shown for
            // that conversation.
            manager.notify(sid, NOTIFICATION_ID, notification)
        }
    }

    override fun dismiss(tag: String) {
        // Matches the tag exactly, so passing a conversation sid removes only that conversation's
        // notification.
        manager.activeNotifications.forEach { notification ->
            if (notification.tag == tag) {
                manager.cancel(notification.tag, notification.id)
            }
        }
    }

    override fun clear() {
        manager.cancelAll()
        // Cancellation also stops builds still suspended in the lookup or the role wait, so they
        // do not post after the clear.
        scope.coroutineContext.cancelChildren()
    }

    private fun areNotificationsEnabled(): Boolean {
        // Both the app-level flag and the system-level setting must be on.
        return permissionsRepository.isNotificationEnabled && manager.areNotificationsEnabled()
    }

    private fun createChannelIfNeeded(payload: NotificationPayload, importance: Int) {
        // Channels exist only on API 26 and above; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getChannelId()
            // The channel is created only once, so its name comes from the first payload's title
            // and later payloads never rename it.
            if (manager.getNotificationChannel(channelId) == null) {
                // An empty conversation title falls back to the generic chat channel name.
                val title = payload.conversationTitle.ifEmpty { context.getString(R.string.notification_chat_channel) }
                val channel = NotificationChannel(channelId, title, importance)
                channel.setShowBadge(true)
                manager.createNotificationChannel(channel)
            }
        }
    }

    private fun mapConversation(
        conversation: Conversation,
        payload: NotificationPayload,
        importance: Int,
        userRole: UserRole
    ): Notification {
        val builder = NotificationCompat.Builder(context, getChannelId())
        builder.setSmallIcon(R.drawable.ic_uikit_push_icon)
        builder.setColor(context.getColor(R.color.blue))

        // The title is set only when textDisplayer invokes this callback.
        textDisplayer.displayText(chatUiMapper.mapThreadName(conversation, null, userRole, false)) {
            builder.setContentTitle(it)
        }
        // An empty body falls back to a generic "new message" text.
        builder.setContentText(payload.body.ifEmpty { context.getString(R.string.notification_new_message) })

        builder.setContentIntent(getContentIntent(conversation.id.sid))

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
        builder.setAutoCancel(true)
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)

        return builder.build()
    }

    /**
     * Builds the fallback notification used when the conversation is not found locally.
     */
    private fun mapNotificationPayload(
        message: RemoteMessage,
        payload: NotificationPayload,
        importance: Int
    ): Notification {
        val builder = NotificationCompat.Builder(context, getChannelId())
        builder.setSmallIcon(R.drawable.ic_uikit_push_icon)
        builder.setColor(context.getColor(R.color.blue))

        // With no conversation title, the title falls back to the sender value of the message.
        builder.setContentTitle(payload.conversationTitle.ifEmpty { message.from })
        builder.setContentText(payload.body.ifEmpty { context.getString(R.string.notification_new_message) })

        builder.setContentIntent(getContentIntent(Sid(payload.conversationSid)))

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
        builder.setAutoCancel(true)
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)

        return builder.build()
    }

    private fun getChannelId(): String {
        // A single channel is shared by all conversations.
        return "${context.packageName}.chat.channel"
    }

    private fun getAction(conversationSid: String): String {
        // Intents that differ only in extras count as equal when matching PendingIntents. Making
        // the action unique per conversation keeps each conversation's PendingIntent separate even
        // though the request code is always 0.
        return "${context.packageName}.open.conversation.$conversationSid"
    }

    private fun getContentIntent(conversationSid: Sid): PendingIntent {
        val intent =
            Intent(context, AppActivity::class.java).apply {
                val dest = PushDestination.ChatThread(conversationId = conversationSid)
                action = getAction(conversationSid.value)
                // Tapping the notification clears the existing task and starts AppActivity fresh
                // on the chat destination.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtras(dest.toBundle())
            }

        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent, and FLAG_IMMUTABLE
        // prevents the receiver from altering the intent.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
