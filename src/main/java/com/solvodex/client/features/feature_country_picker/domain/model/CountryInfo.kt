/*
 * Immutable country record, Parcelable through Parcelize so it can be put into a Bundle.
 */
package com.solvodex.client.features.feature_country_picker.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryInfo(
    val countryCode: String,
    val name: String,
    val phoneCode: Int,
    val phoneFormat: String,
) : Parcelable
