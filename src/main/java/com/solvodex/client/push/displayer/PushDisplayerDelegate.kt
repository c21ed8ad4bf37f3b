package com.solvodex.client.push.displayer

import com.google.firebase.messaging.RemoteMessage

/**
 * Shows one kind of push; PushDisplayerImpl picks the delegate by isSuitsFor.
 */
interface PushDisplayerDelegate {
    /**
     * Only the first delegate returning true displays the message.
     */
    fun isSuitsFor(message: RemoteMessage): Boolean
    fun display(message: RemoteMessage)
    fun dismiss(tag: String)
    fun clear()
}
