/*
 * Wraps the Twilio Conversations SDK's callback API in RxJava streams and a coroutine helper, so
 * chat code can wait for sync, fetch conversations, send messages and refresh tokens. Client and
 * conversation listeners become Observables of event types, and the sync waits filter those
 * streams for the first matching status. Only the client event listener writes the client's last
 * reported sync status, into a weak map. waitForConversationsSync reads that map, so it returns at
 * once for an already synced client if some observeEvents subscription was active when the status
 * arrived. getConversationRx runs that wait before the fetch and retries the whole chain on
 * not-participant errors.
 */
package com.solvodex.client.features.feature_chat.data.twilio

import com.solvodex.client.base.BreadcrumbException
import com.solvodex.client.base.backoff
import com.solvodex.client.base.dropBreadcrumb
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.utils.onNextSafe
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationListener
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsClientListener
import com.twilio.conversations.Message
import com.twilio.conversations.Participant
import com.twilio.conversations.User
import com.twilio.conversations.extensions.getConversation
import com.twilio.util.ErrorInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

/**
 * Shared I/O scheduler. Each wrapper applies it to both subscribeOn and observeOn, so listener
 * registration and SDK calls start on its threads and downstream delivery moves onto them.
 */
private val chatScheduler = Schedulers.io()

fun ConversationsClient.reconnect() {
    // Calls the client's private native reconnect through reflection
    val nativeHandleField =
        this.javaClass.getDeclaredField("nativeHandle")
            .also { it.isAccessible = true }
    val reconnectNative =
        this.javaClass.getDeclaredMethod(
            "reconnect",
            Long::class.java
        ).also { it.isAccessible = true }

    // The handle is read at call time and passed as the single Long argument. getDeclaredField and
    // getDeclaredMethod search only the runtime class, and they throw NoSuchFieldException or
    // NoSuchMethodException if the member is absent there.
    val nativeHandle = nativeHandleField.getLong(this)
    reconnectNative.invoke(this, nativeHandle)
}

/**
 * Suspending fetch with one delayed second attempt. Cancellation is rethrown first so it is never
 * swallowed. Any error other than a not-participant one propagates as is. A not-participant
 * failure waits 500 ms and then calls getConversation(sid) again.
 */
suspend fun ConversationsClient.getConversation(sid: String): Conversation {
    try {
        return this.getConversation(sid)
    } catch (e: Throwable) {
        e.rethrowCancellationException()
        if (!e.isNotParticipant())
            throw e

        delay(500)
        return getConversation(sid)
    }
}

/**
 * The fetch only starts after the client reports conversations synced. retryWheNotParticipant sits
 * downstream of the wait, so each retry resubscribes the whole chain and re-reads the cached sync
 * status before calling the SDK again.
 */
fun ConversationsClient.getConversationRx(id: String): Single<Conversation> {
    return waitForConversationsSync().flatMap {
        return@flatMap Single.create<Conversation> {
            this.getConversation(id, SingleListener(it))
        }
    }.subscribeOn(chatScheduler).observeOn(chatScheduler)
        .retryWheNotParticipant()
        .dropBreadcrumb()
}

/**
 * Nothing reaches the SDK until subscription, and the Completable ends with whatever
 * CompletableStatusListener reports.
 */
fun ConversationsClient.updateToken(token: String): Completable =
    Completable.create { this.updateToken(token, CompletableStatusListener(it)) }
        .subscribeOn(chatScheduler)
        .observeOn(chatScheduler)
        .dropBreadcrumb()


/**
 * Deferred so the status is checked for each subscriber. An already fully synced conversation is
 * emitted at once. Otherwise the Single ends with the conversation from the first event whose
 * status is ALL. If an event reports FAILED first, it fails with TwilioException instead, because
 * a throw inside map becomes onError. firstOrError then disposes the event stream, which removes
 * its listener.
 */
fun Conversation.waitForSync(): Single<Conversation> {
    return Single.defer<Conversation> {
        if (this.synchronizationStatus != Conversation.SynchronizationStatus.ALL) {
            observeEvents()
                .filter { it is TwilioConversationEvent.SynchronizationChanged }
                .map { it as TwilioConversationEvent.SynchronizationChanged }
                .map {
                    if (it.conversation.synchronizationStatus == Conversation.SynchronizationStatus.FAILED) {
                        throw TwilioException(ErrorInfo(message = "Conversation sync error."))
                    }

                    it
                }
                .filter { it.conversation.synchronizationStatus == Conversation.SynchronizationStatus.ALL }
                .map { it.conversation }
                .firstOrError()
        } else {
            Single.just(this)
        }
    }
}

/**
 * The last synchronization status each client reported to an [observeEvents] listener (the client
 * itself has no getter for it).
 */
private val lastSynchronizationStatus =
    java.util.Collections.synchronizedMap(java.util.WeakHashMap<ConversationsClient, ConversationsClient.SynchronizationStatus>())

/**
 * Deferred so the client's last reported status is read at subscription time; if it already reached
 * the status, the Single completes at once, otherwise it waits for a fresh ClientSynchronization event.
 */
fun ConversationsClient.waitForConversationsSync(): Single<TwilioClientEvent.ClientSynchronization> {
    return Single.defer<TwilioClientEvent.ClientSynchronization> {
        val current = lastSynchronizationStatus[this]
        // Compares numeric values, so any status ranked at or above CONVERSATIONS_COMPLETED counts
        // as done. A client with no recorded status takes the waiting branch.
        if (current != null && current.value >= ConversationsClient.SynchronizationStatus.CONVERSATIONS_COMPLETED.value) {
            Single.just(TwilioClientEvent.ClientSynchronization(current))
        } else {
            this.observeEvents()
                .filter { it is TwilioClientEvent.ClientSynchronization }
                .map { it as TwilioClientEvent.ClientSynchronization }
                .filter { it.status.value >= ConversationsClient.SynchronizationStatus.CONVERSATIONS_COMPLETED.value }
                .firstOrError()
        }
    }
}

fun Conversation.UnsentMessage.send(): Single<Message> =
    Single.create<Message> { this.send(SingleListener(it)) }
        .subscribeOn(chatScheduler)
        .observeOn(chatScheduler)
        .dropBreadcrumb()

/**
 * Each subscription registers its own listener, and disposing it removes that listener, so every
 * subscriber sees each callback independently. The added-to and removed-from conversation
 * notifications, the notification subscription results and the user callbacks are left empty and
 * emit nothing.
 */
fun ConversationsClient.observeEvents(): Observable<TwilioClientEvent> {
    return Observable.create<TwilioClientEvent> { emitter ->
        val listener = object : ConversationsClientListener {
            override fun onConversationAdded(conversation: Conversation) {
                emitter.onNextSafe { TwilioClientEvent.ConversationAdded(conversation) }
            }

            override fun onConversationUpdated(
                conversation: Conversation,
                reason: Conversation.UpdateReason
            ) {
                emitter.onNextSafe { TwilioClientEvent.ConversationUpdated(conversation, reason) }
            }

            override fun onConversationDeleted(conversation: Conversation) {
                emitter.onNextSafe { TwilioClientEvent.ConversationDeleted(conversation) }
            }

            override fun onConversationSynchronizationChange(conversation: Conversation) {
                emitter.onNextSafe { TwilioClientEvent.ConversationSynchronizationChange(conversation) }
            }

            override fun onError(errorInfo: ErrorInfo) {
                emitter.onNextSafe { TwilioClientEvent.Error(errorInfo) }
            }

            override fun onClientSynchronization(status: ConversationsClient.SynchronizationStatus) {
                // The status is cached before it is emitted, so a waitForConversationsSync
                // subscribed after this point completes without waiting for another event.
                lastSynchronizationStatus[this@observeEvents] = status
                emitter.onNextSafe { TwilioClientEvent.ClientSynchronization(status) }
            }

            override fun onNewMessageNotification(
                conversationSid: String,
                messageSid: String,
                messageIndex: Long
            ) {
                emitter.onNextSafe {
                    TwilioClientEvent.NewMessageNotification(
                        conversationSid,
                        messageSid,
                        messageIndex
                    )
                }
            }

            override fun onAddedToConversationNotification(conversationSid: String) {
            }

            override fun onRemovedFromConversationNotification(conversationSid: String) {
            }

            override fun onNotificationSubscribed() {
            }

            override fun onNotificationFailed(errorInfo: ErrorInfo) {
            }

            override fun onConnectionStateChange(state: ConversationsClient.ConnectionState) {
                emitter.onNextSafe { TwilioClientEvent.ConnectionStateChange(state) }
            }

            override fun onTokenExpired() {
                emitter.onNextSafe { TwilioClientEvent.TokenExpired }
            }

            override fun onTokenAboutToExpire() {
                emitter.onNextSafe { TwilioClientEvent.TokenAboutToExpire }
            }

            override fun onUserUnsubscribed(user: User) {
            }

            override fun onUserSubscribed(user: User) {
            }

            override fun onUserUpdated(user: User, reason: User.UpdateReason) {
            }
        }

        this.addListener(listener)
        emitter.setDisposable(Disposables.fromAction { this.removeListener(listener) })
    }.subscribeOn(chatScheduler)
        .observeOn(chatScheduler)
        .dropBreadcrumb()
}

/**
 * Adds one listener per subscriber on this conversation, and disposal removes it. Unlike the
 * client stream, nothing is cached here, so waitForSync only sees changes that arrive while it is
 * subscribed.
 */
fun Conversation.observeEvents(): Observable<TwilioConversationEvent> {
    return Observable.create<TwilioConversationEvent> { emitter ->
        val listener = object : ConversationListener {
            override fun onMessageAdded(message: Message) {
                emitter.onNextSafe { TwilioConversationEvent.MessageAdded(message) }
            }

            override fun onMessageUpdated(message: Message, reason: Message.UpdateReason) {
                emitter.onNextSafe { TwilioConversationEvent.MessageUpdated(message, reason) }
            }

            override fun onMessageDeleted(message: Message) {
                emitter.onNextSafe { TwilioConversationEvent.MessageDeleted(message) }
            }

            override fun onParticipantAdded(participant: Participant) {
                emitter.onNextSafe { TwilioConversationEvent.ParticipantAdded(participant) }
            }

            override fun onParticipantUpdated(
                participant: Participant,
                reason: Participant.UpdateReason
            ) {
                emitter.onNextSafe {
                    TwilioConversationEvent.ParticipantUpdated(
                        participant,
                        reason
                    )
                }
            }

            override fun onParticipantDeleted(participant: Participant) {
                emitter.onNextSafe { TwilioConversationEvent.ParticipantDeleted(participant) }
            }

            override fun onTypingStarted(conversation: Conversation, participant: Participant) {
                emitter.onNextSafe { TwilioConversationEvent.TypingStarted(conversation, participant) }
            }

            override fun onTypingEnded(conversation: Conversation, participant: Participant) {
                emitter.onNextSafe { TwilioConversationEvent.TypingEnded(conversation, participant) }
            }

            override fun onSynchronizationChanged(conversation: Conversation) {
                emitter.onNextSafe { TwilioConversationEvent.SynchronizationChanged(conversation) }
            }
        }

        this.addListener(listener)
        emitter.setDisposable(Disposables.fromAction { this.removeListener(listener) })
    }
        .subscribeOn(chatScheduler)
        .observeOn(chatScheduler)
        .dropBreadcrumb()
}

/**
 * Hands the error stream to backoff with maxRetries 10, a 500 ms delay and isNotParticipant as its
 * test, so only not-participant failures are candidates for resubscription.
 */
private fun <T> Single<T>.retryWheNotParticipant(): Single<T> =
    this.retryWhen { errors ->
        errors.backoff(
            maxRetries = 10,
            delay = 500,
            unit = TimeUnit.MILLISECONDS,
            test = Throwable::isNotParticipant
        )
    }

/**
 * True when either the app's TwilioException or the SDK's com.twilio.util.TwilioException carries
 * error code 50430. Any other Throwable, or one with no errorInfo, gives false.
 */
internal fun Throwable.isNotParticipant(): Boolean =
    (this as? TwilioException)?.errorInfo?.code == 50430 ||
            (this as? com.twilio.util.TwilioException)?.errorInfo?.code == 50430
