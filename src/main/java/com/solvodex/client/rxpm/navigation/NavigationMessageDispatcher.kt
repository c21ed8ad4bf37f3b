package com.solvodex.client.rxpm.navigation

import androidx.fragment.app.Fragment

/**
 * Passes a message from a view up through its parent fragments to the activity until one of
 * them handles it.
 */
internal fun dispatchNavigationMessage(first: Any, message: NavigationMessage) {
    var handler: Any? = first
    while (handler != null) {
        if (handler is NavigationMessageHandler && handler.handleNavigationMessage(message)) return
        // A handler that is not a fragment ends the walk, and an unhandled message then throws
        // below.
        handler = (handler as? Fragment)?.let { it.parentFragment ?: it.activity }
    }
    throw IllegalStateException("Navigation message is not handled: $message")
}
