/*
 * Parcelable Image identified only by a code string.
 */
package com.solvodex.client.uikit

import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryImage(val code: String) : Image
