package com.solvodex.client.base

import android.content.Context

/**
 * Gives a Context to code that must not hold one itself.
 */
interface ContextProvider {
    /**
     * Non-null, so an implementation must always have a Context to give.
     */
    fun get(): Context
}
