/*
 * Declares the debug menu screen's types: a UI state made of a title and a list of items, a domain
 * state with no data, a parcelable input object with no fields, and the Menu keys that tag rows so
 * clicks can be told apart.
 */
package com.solvodex.client.features.feature_debug.ui.menu

import android.os.Parcel
import android.os.Parcelable

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text

interface DebugScreenContract {

    data class UiState(
        val title: Text,
        val items: List<Item>
    ) : State.Ui

    object DomainState : State.Domain

    /**
     * The parcel format is a single int: writeToParcel writes 1, and createFromParcel reads that
     * int back, discards it and returns the same singleton.
     */
    object InputData : IOData.Input, Parcelable {
        @JvmField
        val CREATOR: Parcelable.Creator<InputData> = object : Parcelable.Creator<InputData> {
            override fun createFromParcel(parcel: Parcel): DebugScreenContract.InputData {
                parcel.readInt()
                return InputData
            }

            override fun newArray(size: Int): Array<DebugScreenContract.InputData?> {
                return arrayOfNulls(size)
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Menu objects are used as the rows' uniqueProperty and are matched by the Pm when a row is
     * clicked.
     */
    sealed interface Menu {
        object ApiEndpoint : Menu
    }
}
