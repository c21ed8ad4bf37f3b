/*
 * Receives FCM messages and token refreshes and moves their handling onto an IO coroutine. Work is
 * forwarded to app-wide services from AppComponent.factory only if the conversation interactor
 * reports chat as available. A message is logged, may start ChatSyncForegroundService, is passed
 * to pushService, and is then displayed on the main thread. pushService therefore always sees a
 * message before pushDisplayer does.
 */
package com.solvodex.client.push

import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.di.AppComponent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirebasePushMessagingService : FirebaseMessagingService() {

    private companion object {
        const val TAG = "FirebasePushMessagingService"
    }

    /**
     * With a SupervisorJob, an exception in one launched handler does not cancel the scope for
     * later pushes or tokens.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onMessageReceived(message: RemoteMessage) {
        coroutineScope.launch {
            // Availability is checked per message, so a push that arrives while chat is
            // unavailable is dropped, not queued.
            if (AppComponent.factory.conversationInteractor.isChatAvailable()) {
                Logger.log(
                    Logger.Priority.DEBUG,
                    TAG,
                    "onMessageReceived\n" + message.data.entries.joinToString("\n") { (k, v) -> "$k=$v" },
                )

                // Keep the app alive via a foreground service for high priority pushes arriving in background.
                if (!AppComponent.factory.foregroundStateProvider.isAppInForeground() &&
                    message.priority == RemoteMessage.PRIORITY_HIGH
                ) {
                    // For example, a high-priority push with the app in the background starts the
                    // service. A normal-priority push in the background, or any push in the
                    // foreground, only goes on to be handled and displayed.
                    AppComponent.factory.contextProvider.get().let { ChatSyncForegroundService.start(it) }
                }
                AppComponent.factory.pushService.onNewMessage(message)

                // Display runs only after onNewMessage returns and must run on Main.
                withContext(Dispatchers.Main) {
                    AppComponent.factory.pushDisplayer.display(message)
                }
            } else {
                Logger.log(Logger.Priority.DEBUG, TAG, "Skip push handling. Chat is not available.")
            }
        }
    }

    override fun onNewToken(token: String) {
        coroutineScope.launch {
            if (AppComponent.factory.conversationInteractor.isChatAvailable()) {
                Logger.log(Logger.Priority.DEBUG, TAG, "onNewToken")
                // When chat is unavailable, a refreshed token is skipped, and nothing in this
                // class retries it later.
                AppComponent.factory.pushService.onNewToken(token)

            } else {
                Logger.log(Logger.Priority.DEBUG, TAG, "Skip token handling. Chat is not available.")
            }
        }
    }
}
