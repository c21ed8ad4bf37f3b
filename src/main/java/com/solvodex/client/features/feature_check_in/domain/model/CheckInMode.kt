/*
 * Defines the two Parcelable modes the check-in flow can run in: regular check-in or boarding.
 */
package com.solvodex.client.features.feature_check_in.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CheckInMode : Parcelable {

    @Parcelize
    data object CheckIn : CheckInMode

    @Parcelize
    data object Boarding : CheckInMode
}
