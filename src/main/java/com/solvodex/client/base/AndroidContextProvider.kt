package com.solvodex.client.base

import android.content.Context

/**
 * Hands out the single Android Context it was built with, through ContextProvider.
 */
class AndroidContextProvider(private val context: Context) : ContextProvider {

    override fun get() = context
}
