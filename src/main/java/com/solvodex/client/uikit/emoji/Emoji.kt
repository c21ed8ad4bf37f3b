/*
 * Wraps an emoji string in a parcelable inline value class.
 */
package com.solvodex.client.uikit.emoji

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class Emoji(
    val value: String,
) : Parcelable
