/*
 * Wraps a String as a typed identifier that Parcelize can write into a Parcel; two values are
 * equal when their strings are equal.
 */
package com.solvodex.client.features.feature_chat.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class Sid(val value: String) : Parcelable
