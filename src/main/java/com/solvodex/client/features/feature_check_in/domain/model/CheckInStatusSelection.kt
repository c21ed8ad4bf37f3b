/*
 * Four parcelable singleton cases make up a closed set of check-in status choices, so a `when`
 * over them can be exhaustive.
 */
package com.solvodex.client.features.feature_check_in.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CheckInStatusSelection : Parcelable {
    @Parcelize
    data object None : CheckInStatusSelection

    @Parcelize
    data object NotCheckedIn : CheckInStatusSelection

    @Parcelize
    data object NoShow : CheckInStatusSelection

    @Parcelize
    data object CheckedIn : CheckInStatusSelection
}
