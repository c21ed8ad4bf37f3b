/*
 * Lets callers ask whether the app is in the foreground; AppActivityLifecycleCallback implements
 * it.
 */
package com.solvodex.client

interface ForegroundStateProvider {
    fun isAppInForeground(): Boolean
}
