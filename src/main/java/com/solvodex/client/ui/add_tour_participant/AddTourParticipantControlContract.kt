/*
 * Declares the control's input as a single parcelable object with no fields.
 */
package com.solvodex.client.ui.add_tour_participant

import com.solvodex.client.base.IOData
import kotlinx.parcelize.Parcelize

interface AddTourParticipantControlContract {

    @Parcelize
    data object InputData : IOData.Input
}
