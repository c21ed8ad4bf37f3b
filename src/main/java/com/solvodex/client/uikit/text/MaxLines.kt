/*
 * Line limit for text: Unlimited, or Limited holding an unboxed count.
 */
package com.solvodex.client.uikit.text

import kotlin.jvm.JvmInline

sealed interface MaxLines {

    data object Unlimited : MaxLines

    @JvmInline
    value class Limited(val value: Int) : MaxLines
}
