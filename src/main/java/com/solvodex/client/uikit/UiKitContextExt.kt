/*
 * Finds the UiKitContext by unwrapping a Context's ContextWrapper chain, and gives Views short
 * paths to its displayers.
 */
@file:JvmName("UiKitContextKt")

package com.solvodex.client.uikit

import android.content.Context
import android.content.ContextWrapper
import android.view.View

fun Context.getUiKitContext(): UiKitContext {

    var cont: Context = this

    // The search stops at the first Context that is not a ContextWrapper, and then throws.
    while (cont is ContextWrapper) {

        if (cont is UiKitContext) {
            return cont
        }

        cont = cont.baseContext
    }

    throw IllegalStateException("UiKitContext not found.")
}

/**
 * The renamed getter avoids a JVM name clash with getUiKitContext.
 */
@get:JvmName("uiKitContextOf")
val Context.uiKitContext: UiKitContext get() = getUiKitContext()

fun View.getTextDisplayer(): TextDisplayer = context.getUiKitContext().textDisplayer

fun View.getImageDisplayer(): ImageDisplayer = context.getUiKitContext().imageDisplayer
