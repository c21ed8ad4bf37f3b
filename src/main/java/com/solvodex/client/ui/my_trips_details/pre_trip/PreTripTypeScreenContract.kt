/*
 * Defines the data passed around this screen. InputData identifies the tour, its template and the
 * pre-trip type, and it is written to and read from a Parcel by hand. DomainState holds the loaded
 * pre-trip items wrapped in Data. UiState is the toolbar title plus the list items ready to
 * render.
 */
package com.solvodex.client.ui.my_trips_details.pre_trip

import android.os.Parcel
import android.os.Parcelable

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.v2.domain.model.TourPreTripItem

interface PreTripTypeScreenContract {

    data class InputData(
        val tourId: Long,
        val tourTemplateId: Long,
        val typeId: Long
    ) : IOData.Input, Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The three longs are written in a fixed order that the private Parcel constructor must
         * read back identically. Since all are Long, a mismatch would silently swap IDs rather
         * than fail.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(tourId)
            parcel.writeLong(tourTemplateId)
            parcel.writeLong(typeId)
        }

        companion object CREATOR : Parcelable.Creator<InputData> {
            override fun createFromParcel(parcel: Parcel): InputData {
                return InputData(parcel)
            }

            /**
             * Returns an array of the requested size with every slot null, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<InputData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them: tourId,
         * tourTemplateId, typeId.
         */
        private constructor(parcel: Parcel) : this(
            tourId = parcel.readLong(),
            tourTemplateId = parcel.readLong(),
            typeId = parcel.readLong()
        )
    }

    data class DomainState(
        val preTripItems: Data<List<TourPreTripItem>>
    ) : State.Domain

    data class UiState(
        val title: String,
        val items: List<Item>
    ) : State.Ui

}
