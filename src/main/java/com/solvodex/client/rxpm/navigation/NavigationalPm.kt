package com.solvodex.client.rxpm.navigation

import com.solvodex.client.rxpm.Command

/**
 * A presentation model that sends navigation messages to its view.
 */
interface NavigationalPm {
    /**
     * Bound to the view on every bind. Messages sent while unbound wait in the command.
     */
    val navigationMessages: Command<NavigationMessage>
}
