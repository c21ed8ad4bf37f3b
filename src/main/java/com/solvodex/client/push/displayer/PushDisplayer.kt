package com.solvodex.client.push.displayer

import com.google.firebase.messaging.RemoteMessage

interface PushDisplayer {
    /**
     * May show nothing when no handler fits this kind of message.
     */
    fun display(message: RemoteMessage)

    /**
     * Removes the shown notifications tagged with tag (a conversation sid).
     */
    fun dismiss(tag: String)

    /**
     * Removes every shown push notification.
     */
    fun clear()
}
