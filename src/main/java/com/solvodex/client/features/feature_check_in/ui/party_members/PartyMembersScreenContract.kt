/*
 * Defines the data types that pass through the party members screen. InputData carries the tour
 * and user ids and is Parcelable, so it can be written to a Bundle. DomainState pairs a user id
 * with a Data-wrapped check-in state, and UiState holds the toolbar content together with the list
 * items to render.
 */
package com.solvodex.client.features.feature_check_in.ui.party_members

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text

interface PartyMembersScreenContract {

    data class InputData(
        val tourId: Long,
        val userId: Long
    ) : IOData.Input, Parcelable {
        /**
         * Reads tourId and then userId, which must stay in the same order that writeToParcel
         * writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(tourId)
            parcel.writeLong(userId)
        }

        override fun describeContents(): Int {
            // Zero means the parcel holds no special objects such as file descriptors.
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InputData> {
                override fun createFromParcel(parcel: Parcel) = InputData(parcel)

                override fun newArray(size: Int) = arrayOfNulls<InputData?>(size)
            }
        }
    }

    data class DomainState(
        val userId: Long,
        val checkInState: Data<CheckInCompositeState>
    ) : State.Domain

    data class UiState(
        val image: Image?,
        val title: Text,
        val subTitle: Text,
        val items: List<Item>
    ) : State.Ui
}
