/*
 * Defines the screen's input, domain state and UI state. InputData carries a tour id and a
 * location-monitoring flag, and is written to and read from a Parcel by hand. DomainState holds
 * the participant list and the current user, each wrapped in Data. The mapper turns DomainState
 * into UiState, which is a title plus a flat list of items.
 */
package com.solvodex.client.ui.my_trips_details.location_statuses

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.TourParticipant
import com.solvodex.client.v2.domain.model.User

interface LocationStatusesScreenContract {

    /**
     * The Parcel layout is a long followed by an int. The creator and writeToParcel must keep this
     * field order in step.
     */
    data class InputData(
        val tourId: Long,
        val isNeedToMonitorLocation: Boolean
    ) : IOData.Input, Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InputData> {

                // Reads must match the write order in writeToParcel. If they are swapped, the tour
                // id would be read from the wrong bytes.
                override fun createFromParcel(parcel: Parcel) = InputData(
                    tourId = parcel.readLong(),
                    isNeedToMonitorLocation = parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<InputData>(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {

            dest.writeLong(tourId)

            // The Boolean is stored as 1 or 0 because it is sent as an int.
            dest.writeInt(if (isNeedToMonitorLocation) 1 else 0)
        }
    }

    data class DomainState(
        val users: Data<List<TourParticipant>>,
        val user: Data<User>,
    ) : State.Domain

    data class UiState(
        val title: Text,
        val items: List<Item>
    ) : State.Ui
}
