/*
 * Keeps two chat values in a private SharedPreferences file and exposes the new-messages flag as a
 * stream. The preferences are opened lazily on first access, under a lock, and shared by both
 * properties and the observable.
 */
package com.solvodex.client.v2.data.repository

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.solvodex.client.v2.domain.repository.ChatStorage

import io.reactivex.Observable
import io.reactivex.disposables.Disposables

import kotlin.LazyThreadSafetyMode

class ChatStorageImpl(
    context: Context
) : ChatStorage {

    private val pref by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * A missing key reads as false. The setter writes through androidx edit, which applies
     * asynchronously by default.
     */
    override var isNewMessages: Boolean
        get() = pref.getBoolean(IS_NEW_MESSAGES_KEY, false)

        set(value) {
            pref.edit {
                putBoolean(IS_NEW_MESSAGES_KEY, value)
            }
        }

    /**
     * Each subscriber gets the current value immediately, then a fresh read after every change to
     * this key. The listener is registered before the first emission, so a change in between is
     * not lost. Disposing the subscription unregisters the listener.
     */
    override fun isNewMessagesObservable(): Observable<Boolean> {
        return Observable.create { emitter ->
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == IS_NEW_MESSAGES_KEY && !emitter.isDisposed) {
                    emitter.onNext(isNewMessages)
                }
            }
            pref.registerOnSharedPreferenceChangeListener(listener)
            if (!emitter.isDisposed) {
                emitter.onNext(isNewMessages)
            }
            emitter.setDisposable(Disposables.fromAction {
                pref.unregisterOnSharedPreferenceChangeListener(listener)
            })
        }
    }

    /**
     * getLong cannot signal absence, so contains decides. A missing key reads as null, and the 0L
     * default is never returned for it.
     */
    override var latestMessageTemplatesTopic: Long?
        get() = if (pref.contains(LATEST_MESSAGE_TEMPLATES_TOPIC_KEY)) {
            pref.getLong(LATEST_MESSAGE_TEMPLATES_TOPIC_KEY, 0L)
        } else {
            null
        }

        set(value) {
            pref.edit {
                // Assigning null removes the key, so the getter reports null again rather than a
                // stale number.
                if (value == null) {
                    remove(LATEST_MESSAGE_TEMPLATES_TOPIC_KEY)
                } else {
                    putLong(LATEST_MESSAGE_TEMPLATES_TOPIC_KEY, value)
                }
            }
        }

    private companion object {
        const val PREF_NAME = "chat_storage"
        const val IS_NEW_MESSAGES_KEY = "is_new_messages"
        const val LATEST_MESSAGE_TEMPLATES_TOPIC_KEY = "latest_message_templates_topic"
    }
}
