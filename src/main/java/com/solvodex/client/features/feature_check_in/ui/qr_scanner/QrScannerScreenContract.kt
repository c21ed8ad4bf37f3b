/*
 * Defines the scanner screen's contract: the caller's input, the flash domain state, the toolbar
 * UI state and the mapper between them. The mapper also builds the dialogs shown after a scan.
 */
package com.solvodex.client.features.feature_check_in.ui.qr_scanner

import android.os.Parcelable
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.uikit.toolbar.MenuItem
import kotlinx.parcelize.Parcelize

internal interface QrScannerScreenContract {

    @Parcelize
    data class InputData(
        val tourId: Long,
        val tags: Map<String, List<Long>>?
    ) : IOData.Input, Parcelable

    data class DomainState(
        val flashOn: Boolean
    ) : State.Domain

    data class UiState(
        val menuItems: List<MenuItem>
    ) : State.Ui

    /**
     * Besides mapping state into menu items, it builds a dialog model for a new check-in, which
     * may carry a pending message, and one for a user who is already checked in.
     */
    interface StateMapper : ScreenStateMapper<DomainState, UiState> {
        fun mapUserCheckedIn(
            userId: Long,
            state: CheckInCompositeState.Active,
            pendingMessage: String?
        ): Dialog.Model

        fun mapUserAlreadyCheckedIn(): Dialog.Model
    }

    /**
     * Holds two singleton markers with no data, one for switching the flash and one for moving on
     * to the next scan.
     */
    sealed interface Parcel {
        data object SwitchFlash : Parcel
        data object Next : Parcel
    }

    companion object {
        const val MENU_FLASH = "MENU_FLASH"
    }
}
