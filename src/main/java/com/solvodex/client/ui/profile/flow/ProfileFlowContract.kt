/*
 * Carries the flow's one input flag, parcelable so it fits in fragment arguments.
 */
package com.solvodex.client.ui.profile.flow

import com.solvodex.client.base.IOData
import kotlinx.parcelize.Parcelize

interface ProfileFlowContract {

    @Parcelize
    data class InputData(
        val isRestricted: Boolean
    ) : IOData.Input

}
