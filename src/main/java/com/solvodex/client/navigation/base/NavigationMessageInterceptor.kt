package com.solvodex.client.navigation.base

import com.solvodex.client.rxpm.navigation.NavigationMessage

/**
 * Lets a component see a navigation message before it is passed on, and stop it by returning true.
 */
interface NavigationMessageInterceptor {
    /** @return true if message was consumed and shouldn't be passed further
     */
    fun intercept(message: NavigationMessage): Boolean
}
