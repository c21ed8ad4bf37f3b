/*
 * Holds a set of interceptors and offers each navigation message to them in turn. It stops at the
 * first interceptor that reports the message consumed.
 */
package com.solvodex.client.navigation.base

import com.solvodex.client.rxpm.navigation.NavigationMessage

class NavigationMessageInterceptorsRegistry {

    /**
     * mutableSetOf keeps insertion order, so interceptors registered earlier are asked first.
     * Registering the same instance again adds nothing.
     */
    private val interceptors: MutableSet<NavigationMessageInterceptor> = mutableSetOf()

    fun register(interceptor: NavigationMessageInterceptor) {
        interceptors.add(interceptor)
    }

    fun unregister(interceptor: NavigationMessageInterceptor) {
        interceptors.remove(interceptor)
    }

    fun intercept(message: NavigationMessage): Boolean {
        interceptors.forEach {
            val intercepted = it.intercept(message)
            // Returns at once, so later interceptors never see a consumed message. An empty set
            // yields false.
            if (intercepted) return true
        }
        return false
    }

}
