/*
 * Defines the screen's contract: a parcelable input object with no payload, the domain state
 * holding the current and selected endpoint strings and the list of endpoints, and the UI state
 * that the composable renders.
 */
package com.solvodex.client.features.feature_debug.ui.endpoint

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

interface DebugEndpointScreenContract {

    object InputData : IOData.Input {
        @JvmField
        val CREATOR: Parcelable.Creator<InputData> = object : Parcelable.Creator<InputData> {
            override fun createFromParcel(parcel: Parcel): InputData {
                // Reads and discards the single int that writeToParcel writes, so the parcel
                // position matches, then returns the singleton.
                parcel.readInt()
                return InputData
            }

            override fun newArray(size: Int): Array<InputData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    data class DomainState(
        val current: String,
        val selected: String,
        val endpoints: List<String>
    ) : State.Domain

    /**
     * Holds everything the screen draws; the button text and its enabled flag are kept separate
     * from the list items.
     */
    data class UiState(
        val title: Text,
        val items: List<Item>,
        val button: Text,
        val buttonEnabled: Boolean,
    ) : State.Ui
}
