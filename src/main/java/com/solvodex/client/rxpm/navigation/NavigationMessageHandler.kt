package com.solvodex.client.rxpm.navigation

/**
 * A view that can handle navigation messages of the screens below it.
 */
interface NavigationMessageHandler {

    /** @return true if the message was handled and must not be passed further up */
    fun handleNavigationMessage(message: NavigationMessage): Boolean
}
