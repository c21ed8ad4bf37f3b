// Stand-in for Twilio Conversations (ConversationsClient): the SDK is not served on Maven and needs its native core and cloud; an in-memory service with only the members the app calls.
package com.twilio.conversations

import android.content.Context
import android.util.Base64
import com.twilio.util.ErrorInfo
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * One signed-in identity. Conversations live in a process-wide in-memory store shared by all
 * clients, so two clients of one process see each other's messages; every listener is called on
 * one callback thread, as the SDK calls them on its own thread.
 */
class ConversationsClient private constructor(val myIdentity: String) {

    enum class ConnectionState { CONNECTING, CONNECTED, DISCONNECTED, DENIED, FATAL_ERROR }

    enum class SynchronizationStatus(val value: Int) {
        FAILED(-1), STARTED(0), CONVERSATIONS_COMPLETED(1), COMPLETED(2)
    }

    class FCMToken(val token: String)

    private val listeners = CopyOnWriteArrayList<ConversationsClientListener>()

    @Volatile
    var connectionState: ConnectionState = ConnectionState.CONNECTING
        private set

    @Volatile
    private var shutdown = false

    /** FCM token registered for this client; the in-memory service sends no pushes. */
    @Volatile
    internal var fcmToken: String? = null

    private val connecting = java.util.concurrent.atomic.AtomicBoolean()

    /** The first listener starts the connection, so it sees the connection and synchronization events, as over a network. */
    fun addListener(listener: ConversationsClientListener) {
        listeners.add(listener)
        if (!connecting.getAndSet(true)) post { connect() }
    }

    fun removeListener(listener: ConversationsClientListener) {
        listeners.remove(listener)
    }

    /**
     * Looks a conversation up by sid or unique name; one the identity has not joined yet is
     * joined, and an unknown key is taken as the sid of a conversation the backend granted, so it
     * is created in the store.
     */
    fun getConversation(sidOrUniqueName: String, listener: CallbackListener<Conversation>) {
        post {
            if (shutdown) {
                listener.onError(ErrorInfo(CLIENT_SHUT_DOWN, "Client is shut down"))
                return@post
            }
            val conversation = viewOf(store.findOrCreate(sidOrUniqueName))
            if (conversation.join()) notify { it.onConversationAdded(conversation) }
            listener.onSuccess(conversation)
        }
    }

    fun updateToken(token: String, listener: StatusListener) {
        post {
            if (identityOf(token) == myIdentity) listener.onSuccess()
            else listener.onError(ErrorInfo(TOKEN_IDENTITY_MISMATCH, "Token identity differs from the client identity"))
        }
    }

    fun registerFCMToken(token: FCMToken, listener: StatusListener) {
        post {
            fcmToken = token.token
            listener.onSuccess()
            notify { it.onNotificationSubscribed() }
        }
    }

    fun shutdown() {
        shutdown = true
        connectionState = ConnectionState.DISCONNECTED
        listeners.clear()
        synchronized(this) { views.values.forEach { view -> store.detach(view) } }
    }

    private val views = HashMap<String, Conversation>()

    @Synchronized
    private fun viewOf(data: ConversationData): Conversation =
        views.getOrPut(data.sid) { Conversation(data, this).also { data.views.add(it) } }

    internal fun notify(event: (ConversationsClientListener) -> Unit) {
        post { if (!shutdown) listeners.forEach(event) }
    }

    private fun connect() {
        connectionState = ConnectionState.CONNECTED
        notify { it.onConnectionStateChange(ConnectionState.CONNECTED) }
        notify { it.onClientSynchronization(SynchronizationStatus.STARTED) }
        store.joinedBy(myIdentity).map(::viewOf).forEach { conversation -> notify { it.onConversationAdded(conversation) } }
        notify { it.onClientSynchronization(SynchronizationStatus.CONVERSATIONS_COMPLETED) }
        notify { it.onClientSynchronization(SynchronizationStatus.COMPLETED) }
    }

    companion object {
        private const val CLIENT_SHUT_DOWN = 50001
        private const val TOKEN_IDENTITY_MISMATCH = 20101

        internal val store = ConversationStore()

        internal val callbacks: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "conversations-callbacks").apply { isDaemon = true }
        }

        internal fun post(block: () -> Unit) {
            callbacks.execute(block)
        }

        internal fun newSid(prefix: String): String = prefix + UUID.randomUUID().toString().replace("-", "")

        /**
         * The identity is the `grants.identity` of a JWT access token, or the whole token when it
         * is not a JWT.
         */
        internal fun identityOf(token: String): String {
            val parts = token.split('.')
            if (parts.size != 3) return token
            return runCatching {
                val payload = JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)))
                payload.getJSONObject("grants").getString("identity")
            }.getOrDefault(token)
        }

        /**
         * Signs in with the access token; the listener gets the client, then the client's
         * listeners get the connection and synchronization events.
         */
        @JvmStatic
        fun create(context: Context, token: String, listener: CallbackListener<ConversationsClient>) {
            // Any token yields a client here; the SDK reports an invalid token through onError.
            val client = ConversationsClient(identityOf(token))
            post { listener.onSuccess(client) }
        }
    }
}

/**
 * The in-memory conversations, keyed by sid.
 */
internal class ConversationStore {
    private val conversations = LinkedHashMap<String, ConversationData>()

    @Synchronized
    fun findOrCreate(sidOrUniqueName: String): ConversationData =
        conversations[sidOrUniqueName]
            ?: conversations.values.firstOrNull { it.uniqueName == sidOrUniqueName }
            ?: ConversationData(sid = sidOrUniqueName, uniqueName = "").also { conversations[it.sid] = it }

    @Synchronized
    fun joinedBy(identity: String): List<ConversationData> =
        conversations.values.filter { data -> data.participants.any { it.identity == identity } }

    @Synchronized
    fun detach(view: Conversation) {
        conversations.values.forEach { it.views.remove(view) }
    }
}
